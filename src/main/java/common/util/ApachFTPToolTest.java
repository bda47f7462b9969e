/*
 * Lists the FTP server's working directory with fixed connection settings and prints each entry
 * name; nothing is asserted.
 */
package common.util;

import junit.framework.TestCase;

import org.apache.commons.net.ftp.FTPFile;

public class ApachFTPToolTest extends TestCase {

	private int port = 2121;
	private String host = "203.0.113.149";
	private String user = "ftpuser";
	private String pwd = "<password>";
	private String remoteFile = "./lighttpd.rar";
	private String localFile = "./lighttpd.rar";
	public void test() throws Exception{
		ApacheFTPTool ftpTool = getApacheFTPTool();
		FTPFile[] ftpFiles = ftpTool.listFiles();
		if(ftpFiles != null){
			for (FTPFile ftpFile : ftpFiles) {
				System.out.println(ftpFile.getName());
			}
			return;
		}
	}

	private ApacheFTPTool getApacheFTPTool() {
		// Only builds the tool; listFiles connects and logs in lazily through connectServer.
		ApacheFTPTool ftpTool = new ApacheFTPTool(user, pwd, host, port);
		return ftpTool;
	}
}
