/*
 * Runs CdrFileUpload against local directories. atestBakup moves the .cdr files from "cdr" into
 * "cdrbak". testUpload builds a configuration with Windows paths and one FTP server, then resends
 * that server's error directory, so it needs the server to be reachable.
 */
package common.cdr.upload;

import common.cdr.CdrConfiguration;
import common.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

import junit.framework.TestCase;

public class CdrFileUploadTest extends TestCase
{
	public void atestBakup() throws IOException
	{
		CdrFileUpload upload = new CdrFileUpload(null);
		
		List<File> list = FileTool.list(new File("cdr"), ".cdr");
		
		upload.bakup(list, "cdrbak");
	}

	public void testUpload()
	{
		CdrConfiguration configuration = new CdrConfiguration();
		configuration.setCdrDir("c:/cdr/work");
		configuration.setBakCdrDir("c:/cdr/bak");
		configuration.setUploadErrorDir("c:/cdr/uploaderror");
		configuration.setCdrFieldEscapeSymbol("#&,");
		configuration.setUploadDebug(true);
		
		configuration.setFtpServerIpList("FTP_USER:FTP_PASSWORD@203.0.113.10:2121");
		
		CdrFileUpload upload = new CdrFileUpload(configuration);
		
		upload.redoUploadErrorDir();
	}
}
