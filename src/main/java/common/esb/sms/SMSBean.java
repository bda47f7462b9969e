/*
 * Holds one SMS message (recipients, text, link id, service id and sp code) and converts it to and
 * from a small XML document with dom4j. asXML always writes all five children, and toString
 * returns the same XML. parse reads the children of a root sms element into a new bean. It stores
 * the msisdn text as a single entry, so a comma-joined list written by asXML comes back as one
 * unsplit string.
 */
package common.esb.sms;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SMSBean {
	/**
	 * These element names are shared by asXML and parse, so both sides agree on the document
	 * layout.
	 */
	public static final String MSISDN_NAME = "msisdn";
	public static final String SPID_NAME = "spid";
	public static final String SMSContent_NAME = "content";
	public static final String LinkID_NAME = "linkid";

	public static final String Service_NAME = "serviceid";
	public static final String ROOT_NAME = "sms";

	private String spCode;
	private String serviceID;
	private String content;
	private String[] msisdnList;
	private String linkID;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public String[] getMsisdnList() {
		return msisdnList;
	}

	/**
	 * Replaces any earlier list with a one-element array.
	 */
	public void setMsisdn(String msisdn) {
		msisdnList = new String[] { msisdn };
	}

	public void setMsisdnList(String[] msisdnList) {
		this.msisdnList = msisdnList;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getSpCode() {
		return spCode;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	/**
	 * Returns the XML form, so printing or logging a bean shows the serialized message.
	 */
	public String toString() {
		return asXML();
	}

	/**
	 * Serializes to a root sms element with msisdn, content, linkid, serviceid and spid children
	 * in that order. The msisdn list is joined by commas, for example {"a","b"} becomes "a,b". A
	 * field that is not set gives an empty element.
	 */
	public String asXML() {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement(ROOT_NAME);

		root.addElement(MSISDN_NAME).addText(
				mergeMsisdnList(getMsisdnList()));

		root.addElement(SMSContent_NAME).addText(text(getContent()));
		root.addElement(LinkID_NAME).addText(text(getLinkID()));

		root.addElement(Service_NAME).addText(text(getServiceID()));

		root.addElement(SPID_NAME).addText(text(getSpCode()));

		return doc.asXML();
	}

	public static SMSBean parse(String xml) throws Exception {
		if (!(xml instanceof String)) {
			throw new Exception("The argument data must be xml string format!");
		}
		SMSBean smsBean = new SMSBean();
		// external entities and DTDs are not resolved
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = reader.read(new StringReader(xml));
		Element root = doc.getRootElement();
		// A document whose root has any other name is rejected. A missing child element leaves its
		// field null.
		if (!ROOT_NAME.equals(root.getName())) {
			throw new DocumentException("Not support doc:" + xml);
		}

		smsBean.setMsisdn(root.elementText(MSISDN_NAME));
		smsBean.setContent(root.elementText(SMSContent_NAME));
		smsBean.setLinkID(root.elementText(LinkID_NAME));

		smsBean.setServiceID(root.elementText(Service_NAME));
		smsBean.setSpCode(root.elementText(SPID_NAME));

		return smsBean;
	}

	/**
	 * Turns a null field into empty text, so asXML writes an empty element instead of passing null
	 * to addText.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Appends a comma after each number and then drops the trailing one, so {"a","b"} gives "a,b"
	 * and an empty array gives an empty string.
	 */
	private String mergeMsisdnList(String[] msisdnList) {
		StringBuilder builder = new StringBuilder();
		for (String msisdn : msisdnList) {
			builder.append(msisdn).append(",");
		}
		
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		
		return builder.toString();
	}
}
