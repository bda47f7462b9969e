/*
 * Prints a thousand run times from a 600-second iterator, so consecutive lines should differ by
 * ten minutes; nothing is asserted.
 */
package common.scheduling;

import java.text.SimpleDateFormat;

import junit.framework.TestCase;

public class ConstantIntervalIteratorTest extends TestCase {
	public void test() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd:HHmmss");
		ConstantIntervalIterator iterator = new ConstantIntervalIterator(60 * 10);
		for (int i = 0; i < 1000; i++) {
			System.out.println(sdf.format(iterator.next()));
		}
	}
}
