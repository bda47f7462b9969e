/*
 * Submits SMSBean messages over HTTP to a local endpoint and round-trips a bean through its XML
 * form. SMSHelper finds the endpoint URL through a system property. submit returns true or false
 * according to the endpoint's answer, and it throws IllegalArgumentException for an empty content.
 */
package common.esb.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.util.ApacheHttpXmlTransport;

import org.dom4j.DocumentException;
import org.junit.Test;

import sms.StubSmsEndpoint;

public class SMSTest {

	@Test
	public void smsIsSubmittedOverHttp() throws Exception {
		// Port 0 lets the endpoint bind any free port, which getPort then reports.
		StubSmsEndpoint endpoint = new StubSmsEndpoint(0);
		try {
			String url = "http://127.0.0.1:" + endpoint.getPort() + "/sms";
			System.setProperty(SMSHelper.SMS_Http_Endpoint_Key, url);
			SMSBean sms = bean("你好");
			assertTrue(SMSHelper.newInstance().submit(sms));
			// link id, service id and sp code may be left out
			SMSBean bare = new SMSBean();
			bare.setMsisdn("13800000000");
			bare.setContent("你好");
			assertTrue(SMSHelper.newInstance().submit(bare));

			sms.setContent("");
			try {
				SMSHelper.newInstance().submit(sms);
				fail("an empty content is refused");
			} catch (IllegalArgumentException expected) {
			}
			// what the endpoint refuses is false
			sms.setContent("你好");
			sms.setMsisdn("");
			assertFalse(SMSHelper.newInstance().submit(sms));
			// The raw transport returns the endpoint's reply as text, and a document whose root is
			// not sms gets 2.
			assertEquals("2", new ApacheHttpXmlTransport().transMessage(url, "<other/>"));
		} finally {
			endpoint.stop();
		}
	}

	@Test
	public void beanRoundTripsThroughXml() throws Exception {
		SMSBean sms = bean("内容");
		sms.setMsisdnList(new String[] { "13800000000", "13900000000" });
		SMSBean parsed = SMSBean.parse(sms.asXML());
		// asXML joins the numbers with commas, and parse returns the joined string as a single
		// element.
		assertArrayEquals(new String[] { "13800000000,13900000000" }, parsed.getMsisdnList());
		assertEquals("内容", parsed.getContent());
		assertEquals("L1", parsed.getLinkID());
		assertEquals("HELP", parsed.getServiceID());
		assertEquals("901234", parsed.getSpCode());

		try {
			SMSBean.parse("<mms><content>x</content></mms>");
			fail("only an sms root is read");
		} catch (DocumentException expected) {
		}
	}

	private static SMSBean bean(String content) {
		SMSBean sms = new SMSBean();
		sms.setMsisdn("13800000000");
		sms.setContent(content);
		sms.setLinkID("L1");
		sms.setServiceID("HELP");
		sms.setSpCode("901234");
		return sms;
	}
}
