/*
 * Runs each writer setup with 10000 messages sent 50 ms apart, about 500 seconds per setup. The
 * first uses 3-minute rolls, 10240-byte files and zipped tsr_ files; the second uses 10 MB
 * unzipped ttr_ files.
 */
package common.cdr;

import junit.framework.TestCase;

public class CachableTimeRollingWriterTest extends TestCase{
	public void test() throws Exception{
		CdrWriter writer = new CachableTimeRollingWriter(3,10240,"cdr","tsr_",null,"yyyyMMdd_HHmm",true);
		for(int i=0;i<10000;i++)
		{
			try{
				writer.write("message "+i+"\r\n");
				Thread.sleep(50);
			}catch(Exception e)
			{
				//ignore;
			}
		}
		writer.close();
		writer = new CachableTimeRollingWriter(3,1024*1024*10,"cdr","ttr_",null);
		for(int i=0;i<10000;i++)
		{
			try{
				writer.write("message "+i+"\r\n");
				Thread.sleep(50);
			}catch(Exception e)
			{
				//ignore;
			}
		}
		writer.close();
	}
}
