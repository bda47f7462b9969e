/*
 * Load-drives the HTTP transport: each thread reads a local XML file and posts it to a fixed
 * endpoint repeatedly, printing responses or error messages. main starts 50 threads of 100 posts,
 * 5000 requests in all.
 */
package common.util;

import java.io.File;
import java.io.IOException;

public class ApacheHttpXmlTransportStress {
	private String url = "http://203.0.113.52:88/stresstest.do";
	public void stress(int userNums){
		for (int i = 0; i < userNums; i++) {
			new Thread(new Poster(100)).start();
		}
	}
	
	public String readLocal() throws IOException{
		return ResourceTool.readTxtFromFileSystem(new File("./temp/21190001100160908211709284780016.xml"));
	}
	
	public String createXml(){
		StringBuffer buff = new StringBuffer();
		buff.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append(
				"<WonLogonResponse>").append("test中国salfjas;dl fjsa;kdlfjds;l")
				.append("</WonLogonResponse>");
		return buff.toString();
	}
	
	class Poster implements Runnable{
		private int loopNums;
		public Poster(int loopNums) {
			this.loopNums = loopNums;
		}
		@Override
		public void run() {
			int i = 0;
			// i++ < loopNums runs the body exactly loopNums times, with i from 0 to loopNums-1 at
			// the test.
			while(i++ < loopNums){
				try {
					// A new transport per request; it has no instance fields, so threads share
					// nothing through it.
					ApacheHttpXmlTransport transport = new ApacheHttpXmlTransport();
					System.out.println(transport.transMessage(url, readLocal()));			
				} catch (Exception ex) {
					System.err.println(ex.getMessage());
				} 
			}
		}
	}
	
	public static void main(String[] args) {
		new ApacheHttpXmlTransportStress().stress(50);
	}
	
}
