/*
 * Rounds nine fixed fractions to three decimals, prints each with its product by 40000, then
 * prints both running sums. Finally prints a URL with its host prefix swapped; nothing is
 * asserted.
 */
package weather;

import java.io.IOException;

import junit.framework.TestCase;

public class SinaWeatherTest extends TestCase {

	public void test() throws IOException {
		
		double alpha=0.30340000000000006;
		// Multiplying by 10000 and dividing by 1000 scales the value tenfold, so 0.0137 becomes
		// about 0.137.
		double bravo=0.0137*10000/1000;
		double charlie=0.0126*10000/1000;
		double delta=0.0816;
		double echo=0.1015;
		double foxtrot=0.051500000000000004;
		double golf=0.0027*10000/1000;
		double hotel=0.0093*10000/1000;
		double india=0.0078*10000/1000;
		
		double temp;
        int s=40000;
        
        // p sums the rounded fractions and ss their products with s.
        double p=0;
        double ss=0;
        
        // Example: alpha rounds to 0.303, printed beside about 12120.
        temp=rout(alpha);
        System.out.println("alpha:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(bravo);
        System.out.println("bravo:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(charlie);
        System.out.println("charlie:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(delta);
        System.out.println("delta:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(echo);
        System.out.println("echo:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(foxtrot);
        System.out.println("foxtrot:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(golf);
        System.out.println("golf:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(hotel);
        System.out.println("hotel:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        temp=rout(india);
        System.out.println("india:"+temp+":"+temp*s);
        p+=temp;
        ss+=temp*s;
        
        System.out.println (p+":"+ss);
        
        String rp="http://203.0.113.10:9696/xxxxxxx";
        // replace returns a new string, so rp keeps its original host.
        System.out.println(rp.replace("http://203.0.113.10", "http://192.168.31.10"));
	}
	
    // rounds to three decimal places
    private double rout(double s){
    	// Math.round returns the nearest long; dividing by 1000.0 restores a double.
    	return Math.round(s*1000.0)/1000.0; 
    }
}
