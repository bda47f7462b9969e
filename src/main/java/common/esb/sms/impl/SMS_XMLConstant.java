/*
 * Shared string constants for the field names msisdn, spid, content, linkid and serviceid, and the
 * root name sms.
 */
package common.esb.sms.impl;

public interface SMS_XMLConstant{
	
	public static final String MSISDN_NAME="msisdn" ; 
	public static final String SPID_NAME="spid" ; 
	public static final String SMSContent_NAME="content" ; 
	
	public static final String LinkID_NAME="linkid" ; 
	public static final String Service_NAME="serviceid" ; 
	public static final String ROOT_NAME="sms" ; 
}
