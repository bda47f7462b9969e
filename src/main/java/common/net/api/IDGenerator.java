/*
 * Process-wide id counter: generate returns 1, 2, 3 and so on across all threads, and reset starts
 * again at 1.
 */
package common.net.api;

import java.util.concurrent.atomic.AtomicInteger;

public class IDGenerator {
    private static final AtomicInteger atomic = new AtomicInteger(1);
    
    public static int generate(){
        return atomic.getAndIncrement();
    }
    
    public static void reset(){
        atomic.set(1);
    }
}
