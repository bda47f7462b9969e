/*
 * Wraps an Apache Commons Net FTPClient kept open across calls for one host, port and login. Every
 * public operation first calls connectServer, which creates the client on demand and, when its
 * socket is not connected, connects, logs in and applies file type, passive mode and stream mode.
 * disconnect drops the client, so the next operation builds and logs in a fresh one; close does
 * the same.
 */
package common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamException;

public class ApacheFTPTool {
	private FTPClient ftpClient;

	/**
	 * Becomes the client's default socket timeout in milliseconds (900 s gives 900000 ms) when
	 * createFTPClient builds it.
	 */
	private int idleTimeoutSeconds = 900;

	private String user;

	private String password;

	private String host;

	private int port;

	/**
	 * Applied only in connectServer right after login, so a change affects the next connection,
	 * not the current one.
	 */
	private int fileType = FTP.BINARY_FILE_TYPE;

	/**
	 * The connect timeout is set before connect(); soTimeoutMills goes on the socket once it is
	 * open.
	 */
	private int connectTimeoutMills = 1000;/** 默认connect timeout为1000ms */
	private int soTimeoutMills = 60000;

	public void close() {
		this.disconnect();
	}

	public ApacheFTPTool() {

	}

	public ApacheFTPTool(String user, String pwd, String host, int port) {
		this.user = user;
		this.password = pwd;
		this.host = host;
		this.port = port;
	}

	public void download(String remoteFile, String localFile) throws IOException, FTPException {
		OutputStream output = null;
		// The local file is opened only after connecting, so a refused connection creates no file;
		// it is created or truncated before the transfer starts.
		this.connectServer();
		output = new FileOutputStream(localFile);		
		try {
			this.ftpClient.retrieveFile(remoteFile, output);
		} catch (CopyStreamException ex) {
			throw new FTPException("Ftp download occur copy stream error:" + this.ftpClient.getReplyString(),
					FTPException.CopyStreamException_Code, ex);
		} finally {
			if (output != null) {
				output.close();
				output = null;
			}
		}
		// Success is judged by the reply code, not retrieveFile's return: 550 removes the partial
		// local file and reports not found, and anything other than 226 removes it and reports
		// failure.
		if (FTPReply.FILE_UNAVAILABLE == this.ftpClient.getReplyCode()) {
			new File(localFile).delete();
			throw new FTPException("Ftp download occur file not found error:" + this.ftpClient.getReplyString(),
					FTPException.FileNotFoundException_Code);
		}			
		if (FTPReply.CLOSING_DATA_CONNECTION != this.ftpClient.getReplyCode()) {
			new File(localFile).delete();
			throw new FTPException("Ftp download fail:" + this.ftpClient.getReplyString(),
					FTPException.DownLoadFail_Code);
		}
	}

	public boolean uploadFile(File localFile) throws IOException {
		return this.uploadFile(localFile, null);
	}

	public boolean uploadFile(File localFile, String destFileName) throws IOException {
		this.connectServer();
		// A null or empty destination name falls back to the local file's name.
		if (destFileName == null || "".equals(destFileName)) {
			destFileName = localFile.getName();
		}
		boolean flag = false;
		InputStream input = new FileInputStream(localFile);
		try {
			// Stale copies of both names are removed first; deleteFile reports failure as false,
			// so a missing file does not stop the upload. Example: report.csv is stored as
			// report.csv.tran, then renamed to report.csv.
			this.deleteFile(destFileName + ".tran");  //第一次执行肯定删除不成功
			this.deleteFile(destFileName);
			// upload under a temporary ".tran" name, then rename to the destination
			flag = this.ftpClient.storeFile(destFileName + ".tran", input);
			// the upload succeeds only when the stored file also takes its name
			flag = flag && this.renameFile(destFileName + ".tran", destFileName);
		} finally {
			input.close();
		}		
		return flag;
	}

	public boolean deleteFile(String filename) {
		boolean flag = false;
		// Any IOException while connecting or deleting yields false, so callers cannot tell a
		// missing file from a lost connection.
		try {
			this.connectServer();
			flag = this.ftpClient.deleteFile(filename);
		} catch (IOException ioe) {
		}		
		return flag;
	}
	
	public void deleteEmptyDirectory(String pathname) {
		try {
			this.connectServer();
			// The boolean result of removeDirectory is dropped; only IOExceptions are reported, by
			// printing them.
			this.ftpClient.removeDirectory(pathname);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
		
	}

	public void changeWorkingDirectory(String directory) throws IOException {
		this.connectServer();
		this.ftpClient.changeWorkingDirectory(directory);
	}

	public void changeToParentDirectory() throws IOException {
		this.connectServer();
		this.ftpClient.changeToParentDirectory();
	}

	public boolean renameFile(String oldFileName, String newFileName) throws IOException {
		this.connectServer();
		return this.ftpClient.rename(oldFileName, newFileName);
	}

	public FTPFile[] listFiles() throws IOException {
		this.connectServer();
		return this.ftpClient.listFiles();
	}

	public boolean makeDirectory(String dir) throws IOException {
		this.connectServer();
		boolean flag = true;
		// Existence is probed by changing into dir; when that works, a step to the parent restores
		// the working directory and true is returned, otherwise the directory is created. Example:
		// makeDirectory("logs") with logs present returns true and creates nothing.
		if (!this.ftpClient.changeWorkingDirectory(dir)) {
			flag = this.ftpClient.makeDirectory(dir);
		} else {
			this.ftpClient.changeToParentDirectory();
		}
		return flag;
	}

	protected void connectServer() throws FTPException {
		if (ftpClient == null) {
			ftpClient = createFTPClient();
		}
		try {
			// isConnected checks only the socket, so a live connection is reused without logging
			// in again.
			if (!ftpClient.isConnected()) {
				doConnect();
				// Applied after every new connection, since disconnect discards the client and a
				// rebuilt one starts from its defaults.
				ftpClient.setFileType(fileType);
				// Use passive mode as default
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
			}

		} catch (IOException ce) {
			// a refused login leaves no connection for the next call to take as logged in
			this.disconnect();
			// Login failures from doConnect keep their own code; other IOExceptions are wrapped
			// with the refused-connection code and host:port.
			if (ce instanceof FTPException) throw (FTPException)ce;
			throw new FTPException("Connect ftp[" + this.host + ":" + this.port + "] error: " + ce.getMessage(),
					FTPException.FTP_Connect_Refused_Code, ce);
		}
	}

	protected FTPClient createFTPClient() {
		FTPClient client = new FTPClient();
		// Protected so a subclass can supply a differently configured client.
		client.setDefaultTimeout(idleTimeoutSeconds * 1000);
		return client;
	}

	protected void doConnect() throws IOException, FTPException {
		// The connect timeout has to precede connect(), while setSoTimeout works on the opened
		// socket, hence this order.
		ftpClient.setConnectTimeout(connectTimeoutMills);
		ftpClient.connect(this.host, this.port);
		ftpClient.setSoTimeout(soTimeoutMills);
		ftpClient.login(this.user, this.password);
		// login's boolean is ignored; only reply 230 counts as success, anything else throws with
		// the user/password error code.
		if(FTPReply.USER_LOGGED_IN != this.ftpClient.getReplyCode()) {
			throw new FTPException("Login ftp[" + this.host + ":" + this.port + "] error: " + this.ftpClient.getReplyString(),
				FTPException.UserPwdError_Code);
		}
	}

	protected void disconnect() {
		try {
			// Errors while closing are swallowed and the client is always dropped, so the next
			// connectServer starts from scratch.
			if (ftpClient != null && ftpClient.isConnected()) {
				ftpClient.disconnect();
			}
		} catch (Exception he) {
		}
		ftpClient = null;
	}

	public int getFileType() {
		return this.fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public FTPClient getFtpClient() {
		return ftpClient;
	}

	/**
	 * A client injected here is used as is by connectServer; if it is already connected, no login
	 * or file type setup happens.
	 */
	public void setFtpClient(FTPClient ftpClient) {
		this.ftpClient = ftpClient;
	}

	public String getHost() {
		return this.host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getIdleTimeoutSeconds() {
		return idleTimeoutSeconds;
	}

	public void setIdleTimeoutSeconds(int idleTimeoutSeconds) {
		this.idleTimeoutSeconds = idleTimeoutSeconds;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUser() {
		return this.user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getConnectTimeoutMills() {
		return connectTimeoutMills;
	}

	public void setConnectTimeoutMills(int connectTimeoutMills) {
		this.connectTimeoutMills = connectTimeoutMills;
	}

	public int getSoTimeoutMills() {
		return soTimeoutMills;
	}

	public void setSoTimeoutMills(int soTimeoutMills) {
		this.soTimeoutMills = soTimeoutMills;
	}

}
