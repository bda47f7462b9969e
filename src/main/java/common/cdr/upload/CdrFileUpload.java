/*
 * Sends finished CDR files to every configured FTP server, keeps a local error copy of each file
 * that fails, and then moves all files into a backup directory. uploadCdrDir lists the working
 * directory by postfix, which becomes ".zip" when zipping is on. For each server it opens a fresh
 * connection, creates and enters a remote directory, and uploads each file with one reconnect
 * retry. redoUploadErrorDir re-sends each host's error directory and deletes the files that go
 * through. Error directories are keyed by host, so a failure on one server does not re-send files
 * to the others.
 */
package common.cdr.upload;

import common.cdr.CdrConfiguration;
import common.cdr.ServerInfo;
import common.net.IPTool;
import common.util.ApacheFTPTool;
import common.util.FileTool;
import common.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CdrFileUpload 
{

	public static final String ZipPostfix = ".zip";
	
	private CdrConfiguration configuration;
	
	private String fileNamePostfix;
	
	public CdrFileUpload(CdrConfiguration configuration)
	{
		this.configuration = configuration;
		
		fileNamePostfix = this.configuration.getCdrFileNamePostfix();
		
		if(this.configuration.isZipCdr())
		{
			fileNamePostfix = ZipPostfix;
		}
	}
	
	public void uploadCdrDir()
	{
		ApacheFTPTool ftpTool = null;
		
		List<File> cdrFileList = FileTool.list(new File(configuration.getCdrDir()), fileNamePostfix);
		
		List<ServerInfo> serverList = configuration.getFtpServerList();
		
		// An empty directory returns a list rather than null, so this exit covers only a failed
		// listing or a missing server list.
		if(cdrFileList == null || serverList == null)
		{
			if(configuration.isUploadDebug())
				System.out.println("No cdr or cdrServer to upload!");
			
			return;
		}
		
		for(ServerInfo server : serverList)
		{
			String uploadErrorDir = getUploadErrorDir(server);
			
			ftpTool = getFTP(server);
			
			try
			{
				String serverDirectory = getFtpDirectoryName();
				
				ftpTool.makeDirectory(serverDirectory);
				
				ftpTool.changeWorkingDirectory(serverDirectory);
				
				for(File cdrFile : cdrFileList)
				{
					if(configuration.isUploadDebug()) System.out.println("up " + cdrFile.getAbsolutePath() + " ->" + server.getHost());
						
					try
					{
						uploadFile(ftpTool, cdrFile, uploadErrorDir);
					}catch(Exception ex)
					{
						// reconnect and retry once
						ftpTool.close();
						ftpTool = getFTP(server);
						// The directory is not created again here, because it was already made on
						// the first connection. If the reconnect itself throws, the outer catch
						// copies the whole list to this server's error directory.
						ftpTool.changeWorkingDirectory(serverDirectory);
						
						uploadFileAgain(ftpTool, cdrFile, uploadErrorDir);
					}
				}
				
			}catch(Exception ex)
			{
				// Every file in the list is copied, including any already uploaded, so
				// redoUploadErrorDir will send them again on a later run.
				copy(cdrFileList, uploadErrorDir);
				
			}finally
			{
				ftpTool.close();
			}
		}
		
		// The backup runs after all servers, whatever the upload results. Because bakup deletes
		// each source file, the working directory is emptied, and files that failed now live only
		// in the error directories and the backup.
		if(serverList != null && serverList.size() > 0) this.bakup(cdrFileList, configuration.getBakCdrDir());
	}
	
	public void redoUploadErrorDir()
	{
		ApacheFTPTool ftpTool = null;
		List<ServerInfo> serverList = configuration.getFtpServerList();
		if(serverList == null) return;
		for(ServerInfo server : serverList)
		{
			String uploadErrorDir = getUploadErrorDir(server);
			
			ftpTool = getFTP(server);
			
			List<File> cdrFileList = FileTool.list(new File(uploadErrorDir), fileNamePostfix);
			
			// If this host's error directory cannot be listed, the loop moves on to the next
			// server.
			if(cdrFileList == null) continue;
			
			try
			{
				String serverDirectory = getFtpDirectoryName();
				
				ftpTool.makeDirectory(serverDirectory);
				
				ftpTool.changeWorkingDirectory(serverDirectory);
				
				for(File cdrFile : cdrFileList)
				{
					try
					{
						if(ftpTool.uploadFile(cdrFile))
						{
							// A file is deleted only after an upload that returns true, so files
							// that fail stay put for the next run.
							cdrFile.delete();
						}
					}catch(Exception ex)
					{
						// reconnect and retry once
						ftpTool.close();
						ftpTool = getFTP(server);
						ftpTool.changeWorkingDirectory(serverDirectory);
						
						if(ftpTool.uploadFile(cdrFile))
						{
							cdrFile.delete();
						}
					}
				}
				
			}catch(Exception ex)
			{
				// skip this server, files stay in the error dir
			}finally
			{
				ftpTool.close();
			}
		}
	}
	
	public void copy(List<File> cdrFileList, String destDir)
	{
		if(cdrFileList == null) return;
		
		for(File file : cdrFileList)
		{
			copy(file, destDir);
		}
	}
	
	public void copy(File file, String destDir)
	{
		File dir = new File(destDir);
		
		if(!dir.exists()) dir.mkdirs();
		
		File destFile = new File(dir, file.getName());
		
		try {
			
			FileTool.copy(file, destFile);
			
		} catch (IOException ex) 
		{
			System.err.println("Copy cdr file to " + destFile.getAbsolutePath() + " error!");
			
			ex.printStackTrace(System.err);
			
			// The partial copy is removed so that a truncated file is not uploaded later.
			destFile.delete();
		}
	}
	
	public void bakup(List<File> cdrFileList, String bakCdrDir)
	{
		if(cdrFileList == null) return;
		
		File bakDir = new File(bakCdrDir);
		
		if(!bakDir.exists()) bakDir.mkdirs();
		
		for(File file : cdrFileList)
		{
			File destFile = new File(bakDir, file.getName());
			
			// Any earlier backup with the same name is removed first.
			destFile.delete();
			
			try {
				
				FileTool.copy(file, destFile);
				
				// The source is deleted only once its backup copy is whole.
				file.delete();
				
			} catch (IOException ex) 
			{
				System.err.println("Bakup cdr file to " + destFile.getAbsolutePath() + " error!");
				
				ex.printStackTrace(System.err);
				
				destFile.delete();
			}
		}
	}

	private void uploadFile(ApacheFTPTool ftpTool, File cdrFile, String uploadErrorDir) throws IOException
	{
		if(!ftpTool.uploadFile(cdrFile))
		{
			copy(cdrFile, uploadErrorDir);
		}
	}
	
	public List<File> zip(List<File> cdrFileList)
	{
		// Returns null for an empty list and for any failure. On failure, originals that were
		// already zipped are gone, and their zip files are not returned.
		if(cdrFileList == null || cdrFileList.size() < 1) return null;
		
		List<File> zipFileList = new ArrayList<File>(cdrFileList.size());
		
		File temp = null;
		
		try
		{
			for(File cdrFile : cdrFileList)
			{
				temp = cdrFile;
				
				zipFileList.add(zip(cdrFile));
				
				cdrFile.delete();
			}
			
			return zipFileList;
			
		}catch(Exception ex)
		{
			System.err.println("zip cdr file " + temp.getAbsolutePath() + " error!");
			
			ex.printStackTrace(System.err);
			
			return null;
		}
	}
	
	private File zip(File cdrFile) throws IOException
	{
		// Swaps the configured postfix for ".zip", for example "/cdr/a.cdr" with postfix ".cdr"
		// becomes "/cdr/a.zip". This assumes the name ends with that postfix.
		File zipFile = new File(cdrFile.getAbsolutePath().substring(0, cdrFile.getAbsolutePath().length() - 
				configuration.getCdrFileNamePostfix().length()) + ZipPostfix);
		
		zipFile.delete();
		
		ZipUtil.zip(cdrFile, zipFile);
		
		return zipFile;
	}

	/**
	 * This is the last attempt: a false result or any exception sends the file to the error
	 * directory instead of passing the error up.
	 */
	private void uploadFileAgain(ApacheFTPTool ftpTool, File cdrFile, String uploadErrorDir)
	{
		try
		{
			if(!ftpTool.uploadFile(cdrFile))
			{
				copy(cdrFile, uploadErrorDir);
			}
		}catch(Exception ex)
		{
			copy(cdrFile, uploadErrorDir);
		}
	}
	
	/**
	 * With no configured name, the remote directory is named after the local host IP, so files
	 * from different machines land in separate folders.
	 */
	private String getFtpDirectoryName() throws IOException
	{
		if(configuration.getFtpServerDirectoryName() == null)
		{
			return IPTool.getHostIp();
		}else
		{
			return configuration.getFtpServerDirectoryName();
		}
	}
	
	private ApacheFTPTool getFTP(ServerInfo server)
	{
		return new ApacheFTPTool(server.getUser(), server.getPassword(), server.getHost(), server.getPort());
	}
	
	private String getUploadErrorDir(ServerInfo server)
	{
		// For example, error dir "/cdr/err" and host "h" give "/cdr/err/h", using the platform
		// separator.
		return configuration.getUploadErrorDir() + File.separator + server.getHost();
	}
}
