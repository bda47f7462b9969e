/*
 * Provides one shared HttpSMSHelper built from the sms.http.endpoint system property, which must
 * be set before the first call; later changes to that property are not seen. It also provides a
 * helper that writes a bean's XML to a stream as UTF-8.
 */
package common.esb.sms;

import common.esb.sms.impl.HttpSMSHelper;

import java.io.OutputStream;

public abstract class SMSHelper {
	public static final String SMS_Http_Endpoint_Key = "sms.http.endpoint" ;
	private static SMSHelper helper;
	
	public static SMSHelper newInstance() {
		if (helper == null) {
			String endpoint = System.getProperty(SMS_Http_Endpoint_Key);
			if (endpoint == null || "".equals(endpoint)) {
				throw new RuntimeException(
						"Must call System.setProperty to set the " + SMS_Http_Endpoint_Key);
			}
			helper = new HttpSMSHelper(endpoint);
		}
		return helper;
	}
	
	public abstract boolean submit(SMSBean smsBean) throws Exception;

	public void submit(SMSBean smsBean, OutputStream out) throws Exception {
		try {
			// 向服务器端写数据
			out.write(smsBean.asXML().getBytes("UTF-8"));
			out.flush();
		} finally {
			// The stream is closed even if writing fails, so the caller gives up ownership of it.
			out.close();
		}
	}	
}
