/*
 * Runs StringSplit.split on a long Chinese text containing a URL, with a limit of 140, and prints
 * each piece; nothing is asserted.
 */
package common.util;

import junit.framework.TestCase;

public class StringSplitTest extends TestCase {

	public void test(){
		String content = "房峰辉：国庆首都阅兵是庆祝新中国成立60周年盛大庆典的重要组成部分。在阅兵准备实践的过程中，我们更加深刻地感到，在我们党带领全国人民高举到" +
				"http://192.1268.1.235/a/a/jar下载客户端,全面建设小康社会的新阶段，在深入贯彻落实科学发展观、我国综合国力和国际地位不断提升的形势下。" ;
		
		String[] str = StringSplit.split(content, 140);
		
		for (String s : str) {
			System.out.println(s);
		}
	}
}
