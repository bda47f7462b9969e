/*
 * Configures CDR logging with a local directory, three FTP servers, a smaller roll size and a
 * one-minute upload scan, then logs three sample records and times repeated batches of them. Each
 * batch is 5000 rounds of three calls, that is 15000 records. The test runs one batch, then 100
 * more with 10-second pauses, then sleeps ten minutes, so it lasts at least 10+1000+600 = 1610
 * seconds. It prints timings and asserts nothing.
 */
package common.cdr;

import java.util.Date;

import junit.framework.TestCase;

public class CdrLoggerFactoryTest extends TestCase {

	public void testConfigure() {
		
		CdrConfiguration configuration=new CdrConfiguration();
		configuration.setCdrDir("./cdr");
		configuration.setFtpServerIpList("admin:password@192.168.3.250:2121;admin:password@192.168.3.49:2121;admin:password@192.168.1.237:2121");
		configuration.setRollFileSize(2*1024*1024);
		configuration.setUploadScanIntervalMinuts(1);
		configuration.setZipCdr(true);
		configuration.setUploadDebug(true);
		CdrLoggerFactory.configure(configuration);
		
		CdrLogger logger=CdrLoggerFactory.getLogger();
		
		Date eventTS=new Date();
		// Records are positional and mix Strings, Dates and an Integer. The login and logout
		// records have 15 values and differ only in the sixth. The click record has 20 values, and
		// its first 15 follow the same layout.
		Object[] loginCdr=new Object[]{
				"100",
				"441900",
				"riaapp",
				"riaapp_gd_441900_01",
				"100",
				"1",
				eventTS,
				"203.0.113.10",
				3911,
				"13800000000",
				"Wcity_1_0_0_beta_1_1_310000_31_0",
				"N73",
				"13800000000",
				eventTS,
				""
		};
		
		Object[] clickContentCdr=new Object[]{
				"101",
				"441900",
				"riaapp",
				"riaapp_gd_441900_01",
				"101",
				"2",
				eventTS,
				"203.0.113.10",
				3911,
				"13800000000",
				"Wcity_1_0_0_beta_1_1_310000_31_0",
				"N73",
				"13800000000",
				eventTS,
				"",
				"100100",
				"100",
				"无线政务",
				"21190001100010909041051545640185",
				"今日东莞"
		};
		
		Object[] logoutCdr=new Object[]{
				"100",
				"441900",
				"riaapp",
				"riaapp_gd_441900_01",
				"100",
				"2",
				eventTS,
				"203.0.113.10",
				3911,
				"13800000000",
				"Wcity_1_0_0_beta_1_1_310000_31_0",
				"N73",
				"13800000000",
				eventTS,
				""
		};
		
		logger.log(loginCdr);
		logger.log(clickContentCdr);
		logger.log(logoutCdr);
		
		
		long time=System.currentTimeMillis();
		int max=5000;
		
		for(int i=0;i<max;i++){
			logger.log(loginCdr);
			logger.log(clickContentCdr);
			logger.log(logoutCdr);
		}
		time=System.currentTimeMillis()-time;
		
		// The float cast avoids integer division: 1500 ms over 15000 records prints 0.1 rather
		// than 0.
		System.out.println("Cosume allTime="+time+" mills, every cdr time="+(time/(float)(max*3))+" mills");
		
		try {
			Thread.sleep(10000);
		} catch (Exception e) {
		}
		
		
		for(int loop=0;loop<100;loop++){
			time=System.currentTimeMillis();
			for(int i=0;i<max;i++){
				logger.log(loginCdr);
				logger.log(clickContentCdr);
				logger.log(logoutCdr);
			}
			time=System.currentTimeMillis()-time;
			
			System.out.println("Cosume allTime="+time+" mills, every cdr time="+(time/(float)(max*3))+" mills");
			
			try {
				Thread.sleep(10000);
			} catch (Exception e) {
			}
		}
		
		
		try {
			Thread.sleep(10*60*1000);
		} catch (Exception e) {
		}
		

		
	}

}
