/*
 * Fetches a weather feed for one city over HTTP, decodes it as GBK and prints it, asserting
 * nothing.
 */
package weather;

import common.util.HttpXmlTransport;

import java.io.IOException;

import junit.framework.TestCase;

public class GoogleWeatherTest extends TestCase {

	public void test() throws IOException {
		String url="http://www.google.com/ig/api?weather=Shenzhen";
		HttpXmlTransport transport=new HttpXmlTransport();
		System.out.println(transport.doGetMessage(url,"GBK"));
	}
}
