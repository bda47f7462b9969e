/*
 * JUnit 3 test that fetches a zip over HTTP, prints the status and headers, and unpacks the body
 * into a local folder through ZipUtil.unzip.
 */
package common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class HttpZipTest extends TestCase{
	
	public void test() throws IOException{

		String sUrl = "http://epg.example/epg23/1_demo/channel/241_1.zip";
		// This setter is static, so it turns off redirects for every HttpURLConnection in the JVM,
		// not just this one.
		HttpURLConnection.setFollowRedirects(false);
		URL url = new URL(sUrl);
		URLConnection uc = url.openConnection();
		
		HttpURLConnection hc = (HttpURLConnection) uc;
		hc.setDoOutput(true);
		hc.setRequestMethod("GET");
		hc.connect();
		int code = hc.getResponseCode();
		System.out.println("status="+code);
		printHeader(hc);
		InputStream in = hc.getInputStream();
		File unzipFolder = new File("c:/testzip");
		ZipUtil.unzip(in, unzipFolder);
		in.close();
		hc.disconnect();		
	}
	
	public void printHeader(HttpURLConnection hc){
		StringBuffer buff = new StringBuffer();
		Map<String,List<String>> map = hc.getHeaderFields();
		Set<String> keys = map.keySet();
		for(String key:keys){
			// For a header sent more than once, getHeaderField gives only its last value.
			buff.append(key).append(":").append(hc.getHeaderField(key)).append("\n");
		}
		System.out.println(buff.toString());
	}
}
