/*
 * Manual tests that post a small XML document and upload a local archive to fixed hosts, printing
 * the responses; nothing is asserted and both need the servers reachable.
 */
package common.util;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

public class ApacheHttpXmlTransportTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testTransMessage() throws IOException {
		String url = "http://203.0.113.37:88/load/hello.do";
		ApacheHttpXmlTransport transport = new ApacheHttpXmlTransport();
		System.out.println(transport.transMessage(url, createXml()));
	}
	
	public void testUpload() throws IOException {
		String url = "http://203.0.113.37:88/load/servlet/upload.do";
		File file = new File("C:/Temp/cmsweb.war");
		ApacheHttpXmlTransport transport = new ApacheHttpXmlTransport();
		// The three-argument overload adds a _FileName_ header of cmsweb.war and decodes the reply
		// as UTF-8.
		System.out.println(transport.uploadFile(url, file, "application/zip; charset=UTF-8"));
	}

	
	public String createXml(){
		StringBuffer buff = new StringBuffer();
		buff.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append(
				"<WonLogonResponse>").append("test中国")
				.append("</WonLogonResponse>");
		return buff.toString();
	}
}
