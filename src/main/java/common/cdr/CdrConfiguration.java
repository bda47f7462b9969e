/*
 * Holds the settings for CDR logging: record field separators, the record directory and its
 * derived backup and upload-error siblings, file naming and rolling limits, the event timestamp
 * pattern, the upload scan interval, zip and debug flags, and a list of FTP servers. The server
 * list can be given as one string, which parseFtpServer splits on commas or semicolons into
 * ServerInfo entries. getFtpServerListStr writes the list back joined with semicolons. Fields
 * start from the Default_ constants and are otherwise read and written through getters and
 * setters.
 */
package common.cdr;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CdrConfiguration {
	
	public static final String Version="1.0";
	
	/**
	 * Regex character class, so either a comma or a semicolon separates server entries: "a,b;c"
	 * gives three entries.
	 */
	public static final String FtpServerSplitSymbol="[,;]";
	
	private static final String Default_EventTimestampFormat="yyyyMMdd:HHmmss";
	
	private static final String Default_CdrFieldSymbol=",";
	private static final String Default_CdrFieldEscapeSymbol="#&,";
	
	private static final String Default_CdrFileNamePrefix="ria_";
	private static final String Default_CdrFileNamePostfix=".cdr";
	
	/**
	 * 720 minutes, that is 12 hours.
	 */
	private static final int Default_RollFileIntervalMinutes=12*60;

	/**
	 * 10*1024*1024 = 10485760.
	 */
	private static final int Default_RollFileSize=10*1024*1024;
	
	/**
	 * 15分钟扫描一次
	 */
	private static final int Default_UploadScanIntervalMinuts=15;
	
	/**
	 * ria cdr config version
	 */
	private String version= Version;
	
	private String cdrFieldSymbol=Default_CdrFieldSymbol;
	private String cdrFieldEscapeSymbol=Default_CdrFieldEscapeSymbol;
	
	/**
	 * ria cdr model store dir
	 */
	private String cdrDir;
	
	/**
	 * ftp server list, item format is: user:password@ip:port
	 */
	private List<ServerInfo> ftpServerList;
	
	private String ftpServerDirectoryName;
	
	private int uploadScanIntervalMinuts=Default_UploadScanIntervalMinuts;
	
	private boolean isZipCdr=true;
	
	private boolean isUploadDebug=false;
	
	private String eventTimestampFormat=Default_EventTimestampFormat;

	private String bakCdrDir;
	
	private String uploadErrorDir;
	
	private String cdrFileNamePrefix=Default_CdrFileNamePrefix;
	private String cdrFileNamePostfix=Default_CdrFileNamePostfix;
	
	
	private int rollFileIntervalMinutes=Default_RollFileIntervalMinutes;

	private int rollFileSize=Default_RollFileSize;
	
	public CdrConfiguration(){
		
	}
	
	/**
	 * A null list string leaves ftpServerList null. An empty string also leaves it null, because
	 * parseFtpServer returns null for it.
	 */
	public CdrConfiguration(String cdrDir,String ftpServerIpList){
		this.cdrDir = cdrDir;

		if(ftpServerIpList!=null)
			ftpServerList=parseFtpServer(ftpServerIpList);
	}

	public String getCdrDir() {
		return this.cdrDir;
	}

	public void setCdrDir(String cdrDir) {
		this.cdrDir = cdrDir;
	}
	
	
	
	/**
	 * An empty string adds nothing to a list that already exists.
	 */
	public void addFtpServer(String serverInfo){
		// With no list yet, the parse result is stored as is, so null or empty input keeps the
		// list null.
		if(ftpServerList==null){
			ftpServerList=parseFtpServer(serverInfo);
		}else if(serverInfo!=null&&serverInfo.length()>0){
			ftpServerList.addAll(parseFtpServer(serverInfo));
		}
	}
	
	/**
	 * Creates the list on first use.
	 */
	public void addFtpServer(ServerInfo serverInfo){
		if(ftpServerList==null){
			ftpServerList=new ArrayList<ServerInfo>();
		}
		ftpServerList.add(serverInfo);
	}
	
	public void removeFtpServer(ServerInfo server){
		if(ftpServerList!=null){
			ftpServerList.remove(server);
		}
	}
	
	public void removeFtpServer(String serverInfo){
		if(ftpServerList!=null&&serverInfo!=null&&serverInfo.length()>0){
			// removeAll drops every entry that equals, per ServerInfo.equals, any server parsed
			// from the string, so duplicates in the list all go.
			ftpServerList.removeAll(parseFtpServer(serverInfo));
		}
	}
	
	/**
	 * Returns null for a missing or empty list. Otherwise each ServerInfo formats itself into one
	 * builder: three servers give "s1;s2;s3", a string that setFtpServerIpList can parse back.
	 */
	public String getFtpServerListStr(){
		if(ftpServerList!=null&&ftpServerList.size()>=1){
			StringBuilder sb=new StringBuilder();
			int index=0;
			ftpServerList.get(index).format(sb);
			for(index++; index< ftpServerList.size();index++){
				// a single separator accepted by FtpServerSplitSymbol
				sb.append(";");
				ftpServerList.get(index).format(sb);
			}
			return sb.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Replaces the list rather than appending to it. Null is ignored, but an empty string sets the
	 * list to null.
	 */
	public void setFtpServerIpList(String ftpServerIpList) {
		if(ftpServerIpList!=null)
			this.ftpServerList=parseFtpServer(ftpServerIpList);
	}
	
	public String getEventTimestampFormat() {
		return eventTimestampFormat;
	}

	public void setEventTimestampFormat(String eventTimestampFormat) {
		// Null or empty falls back to the default pattern, so the getter never returns null or
		// empty.
		if(eventTimestampFormat==null||"".equals(eventTimestampFormat))
			eventTimestampFormat=Default_EventTimestampFormat;
		this.eventTimestampFormat = eventTimestampFormat;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	
	public String getCdrFieldSymbol() {
		return cdrFieldSymbol;
	}

	public void setCdrFieldSymbol(String cdrFieldSymbol) {
		this.cdrFieldSymbol = cdrFieldSymbol;
	}

	public String getCdrFieldEscapeSymbol() {
		return cdrFieldEscapeSymbol;
	}

	public void setCdrFieldEscapeSymbol(String cdrFieldEscapeSymbol) {
		this.cdrFieldEscapeSymbol = cdrFieldEscapeSymbol;
	}

	public String getCdrFileNamePostfix() {
		return cdrFileNamePostfix;
	}

	public void setCdrFileNamePostfix(String cdrFileNamePostfix) {
		this.cdrFileNamePostfix = cdrFileNamePostfix;
	}

	public String getCdrFileNamePrefix() {
		return cdrFileNamePrefix;
	}

	public void setCdrFileNamePrefix(String cdrFileNamePrefix) {
		this.cdrFileNamePrefix = cdrFileNamePrefix;
	}

	public int getRollFileSize() {
		return rollFileSize;
	}

	public void setRollFileSize(int rollFileSize) {
		this.rollFileSize = rollFileSize;
	}

	public int getRollFileIntervalMinutes() {
		return rollFileIntervalMinutes;
	}

	public void setRollFileIntervalMinutes(int rollFileIntervalMinutes) {
		this.rollFileIntervalMinutes = rollFileIntervalMinutes;
	}
	
	/**
	 * When unset, defaults to a "bakcdr" sibling of cdrDir; e.g. cdrDir "cdr" gives "bakcdr" in
	 * the parent of its absolute path.
	 */
	public String getBakCdrDir() {
		if(bakCdrDir==null){
			return new File(getCdrDir()).getAbsoluteFile().getParent() + File.separator + "bakcdr";
		}else
			return bakCdrDir;
	}

	public void setBakCdrDir(String bakCdrDir) {
		this.bakCdrDir = bakCdrDir;
	}

	public String getUploadErrorDir() {
		// Same rule as getBakCdrDir, with the sibling named "uploaderror". The path is computed on
		// each call from the current cdrDir.
		if(uploadErrorDir==null){
			return new File(getCdrDir()).getAbsoluteFile().getParent() + File.separator + "uploaderror";
		}else
			return uploadErrorDir;

	}

	public void setUploadErrorDir(String uploadErrorDir) {
		this.uploadErrorDir = uploadErrorDir;
	}
	
	public List<ServerInfo> getFtpServerList() {
		return ftpServerList;
	}

	public void setFtpServerList(List<ServerInfo> ftpServerList) {
		this.ftpServerList = ftpServerList;
	}

	public String getFtpServerDirectoryName() {
		return ftpServerDirectoryName;
	}

	public void setFtpServerDirectoryName(String ftpServerDirectoryName) {
		this.ftpServerDirectoryName = ftpServerDirectoryName;
	}
	
	public int getUploadScanIntervalMinuts() {
		return uploadScanIntervalMinuts;
	}

	public void setUploadScanIntervalMinuts(int uploadScanIntervalMinuts) {
		this.uploadScanIntervalMinuts = uploadScanIntervalMinuts;
	}

	private List<ServerInfo> parseFtpServer(String ftpServerIpListStr){
		List<ServerInfo> list=null;
		try{
			if(ftpServerIpListStr!=null&&ftpServerIpListStr.length()>0){
				String[] splits=ftpServerIpListStr.split(FtpServerSplitSymbol);
				list=new ArrayList<ServerInfo>(splits.length);
				for(String split:splits){
					URI uri=new URI("ftp://"+split);
					ServerInfo server=new ServerInfo(uri);
					list.add(server);
				}
			}
			return list;
		}catch(Exception ex){
			// Any failure, whether from URI syntax or from the ServerInfo constructor, surfaces as
			// the unchecked CdrConfigureException, carrying the whole input string.
			throw new CdrConfigureException("Illegal uri["+ftpServerIpListStr+"] foramt, parse error:"+ex.getMessage());
		}
	}

	public boolean isZipCdr() {
		return isZipCdr;
	}

	public void setZipCdr(boolean isZipCdr) {
		this.isZipCdr = isZipCdr;
	}

	public boolean isUploadDebug() {
		return isUploadDebug;
	}

	public void setUploadDebug(boolean isUploadDebug) {
		this.isUploadDebug = isUploadDebug;
	}
	
	

}
