/*
 * Sends an SMS by posting the message's XML form to an HTTP endpoint and reading back a return
 * code. The endpoint is set by the constructor or setter, and each submit reads its current value.
 */
package common.esb.sms.impl;

import common.esb.sms.SMSBean;
import common.esb.sms.SMSHelper;
import common.log.proxy.LoggerFactory;
import common.util.ApacheHttpXmlTransport;

public class HttpSMSHelper extends SMSHelper {
	private String endpoint;
	public HttpSMSHelper(String endpoint){
		this.endpoint=endpoint;
	}
	/**
	 * 通过http提交短信
	 * @param msg 短信内容，必须提供号码和内容
	 * @return boolean 提交是否成功，返回码为"0"时成功
	 */
	@Override
	public boolean submit(SMSBean msg) throws Exception{
		// The argument checks run before the endpoint check, so a bad message raises
		// IllegalArgumentException even when no endpoint is set.
		if(msg==null)throw new IllegalArgumentException("The argument SMSBean is null,set first!");
		if(msg.getMsisdnList()==null||msg.getMsisdnList().length<1)throw new IllegalArgumentException("Must set the msisdn first!");
		if(msg.getContent()==null||msg.getContent().length()<1)throw new IllegalArgumentException("Must set the short message content first!");
		if (this.endpoint==null)
			throw new Exception("Must set http endpoint first!");
		ApacheHttpXmlTransport http = new ApacheHttpXmlTransport();
		String retCode = http.transMessage(this.endpoint, msg.asXML());
		// Only the exact string "0" counts as success; any other code, including null, is logged
		// and returns false.
		if("0".equals(retCode))
			return true;
		LoggerFactory.getLogger(this.getClass()).error("Submit sms fail,error="+retCode);
		return false;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
}
