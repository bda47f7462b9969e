package common.cdr;

import java.net.URI;

/**
 * One FTP server of the CDR upload list, parsed from ftp://user:password@host:port.
 */
public class ServerInfo {
	
	public static final int Default_Port=21;
	
	private String user;
	
	private String password;
	
	private String host;
	
	private int port;
	
	/**
	 * The user info is split at its first ':'; a URI without a port gets port 21.
	 */
	public ServerInfo(URI uri){
		String userInfo=uri.getUserInfo();
		int index=userInfo.indexOf(':');
		if(index<0){
			this.user=userInfo;
		}else{
			this.user=userInfo.substring(0,index);
			this.password=userInfo.substring(index+1);
		}
		this.host=uri.getHost();
		this.port=uri.getPort()<0?Default_Port:uri.getPort();
	}
	
	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
	
	/**
	 * Appends user:password@host:port, the form CdrConfiguration parses back.
	 */
	public void format(StringBuilder sb){
		sb.append(user).append(":").append(password).append("@").append(host).append(":").append(port);
	}
	
	@Override
	public boolean equals(Object obj){
		if(this==obj) return true;
		if(!(obj instanceof ServerInfo)) return false;
		ServerInfo other=(ServerInfo)obj;
		return port==other.port&&equals(user,other.user)&&equals(password,other.password)&&equals(host,other.host);
	}
	
	@Override
	public int hashCode(){
		StringBuilder sb=new StringBuilder();
		format(sb);
		return sb.toString().hashCode();
	}
	
	private static boolean equals(String a,String b){
		return a==null?b==null:a.equals(b);
	}

}
