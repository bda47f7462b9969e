/*
 * Holds a connect and a read timeout. When afterPropertiesSet is called, it copies them into the
 * sun.net.client default timeout system properties that URLConnection uses.
 */
package common.util;

/**
 * <p>
 * 在java property中设置网络链接超时时间
 * </p>
 * 
 * 
 */
public class NetworkConfigure {
	private int contentPushDefaultConnectTimeout;
	private int contentPushDefaultReadTimeout;
	
	public int getContentPushDefaultConnectTimeout(){
		return contentPushDefaultConnectTimeout;
	}
	
	public void setContentPushDefaultConnectTimeout(int contentPushDefaultConnectTimeout){
		this.contentPushDefaultConnectTimeout = contentPushDefaultConnectTimeout;
	}
	
	public int getContentPushDefaultReadTimeout(){
		return contentPushDefaultReadTimeout;
	}
	
	public void setContentPushDefaultReadTimeout(int contentPushDefaultReadTimeout){
		this.contentPushDefaultReadTimeout = contentPushDefaultReadTimeout;
	}
	
	/*设置contentPush网络超时的默认值*/	
	public void afterPropertiesSet() throws Exception {
		// These system properties are JVM-wide, so the values reach every URL connection that
		// relies on the defaults. A field never set writes 0.
		System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(getContentPushDefaultConnectTimeout()));
		System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(getContentPushDefaultReadTimeout()));		
	}	
}
