/*
 * Builds an id from the current time to the second, followed by a random number from 0 to 13332.
 */
package common.util;

import java.util.Date;
import java.util.Random;

/**
 * 随机数生成器 
 *
 */
public class RandomGenerator {
	public String generateWithDate(){
		String id = DateUtil.format(new Date(), "yyyyMMddHHmmss");
		Random r = new Random();
		id += r.nextInt(13333);
		return id;	
	}
}
