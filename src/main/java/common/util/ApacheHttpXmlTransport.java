/*
 * Sends a request body, a string or a file, as an HTTP POST through Commons HttpClient and returns
 * the response body as a string. Every call builds its own connection manager and connection for
 * the URL's host and port, opens it, posts, reads the whole body, then releases and closes it, so
 * nothing is pooled or shared between calls. Timeouts come from two JVM-wide system properties,
 * filled with defaults on first use and copied onto each connection. Bodies with a positive
 * Content-Length are read by length, others until the stream ends.
 */
package common.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Uses Apache Commons HttpClient.<br/>
 *
 */
public class ApacheHttpXmlTransport {

	/**
	 * Default content type for the shortest transMessage overload.
	 */
	public static final String XML_ContentType = "text/xml";

	public static final String UTF8_CODE = "UTF-8";

	/**
	 * Send Message by xml Data to Web Server.
	 * 
	 * @param endpoint
	 * @param requestXmlPacket
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String transMessage(String endpoint, String requestXmlPacket) throws IOException, ConnectException {
		// Posts as text/xml in UTF-8 with no extra headers.
		return this.transMessage(endpoint, requestXmlPacket, XML_ContentType, UTF8_CODE);
	}

	/**
	 * Send Message by xml Data to Web Server.
	 * 
	 * @param endpoint
	 * @param requestXmlPacket
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String transMessage(String endpoint, String requestXmlPacket, String contentType, String charsetName)
			throws IOException, ConnectException {
		return this.transMessage(endpoint, requestXmlPacket, contentType, charsetName, null);
	}

	/**
	 * Send Message by xml Data to Web Server.
	 * 
	 * @param endpoint
	 * @param requestXmlPacket
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String transMessage(String endpoint, String requestXmlPacket, String contentType, String charsetName,
			Map<String, String> headerFields) throws IOException, ConnectException {
		    // Must run before setTimeouts so the properties it fills are the ones copied onto the
		    // connection.
		    setNetworkPerformance();
			String responseStr = "";
			HttpConnectionManager connectionManager = new SimpleHttpConnectionManager();
			// Only the endpoint's host and port choose the connection; the full endpoint is still
			// the PostMethod's target.
			HttpURL httpURL = new HttpURL(endpoint);
			HostConfiguration host = new HostConfiguration();
			host.setHost(httpURL.getHost(), httpURL.getPort());// set host

			HttpConnection connection = connectionManager.getConnection(host);
			setTimeouts(connection);

			PostMethod postMethod = null;
			try {
				connection.open();
				// The charset both encodes the request body and, below, decodes the response.
				RequestEntity request = new StringRequestEntity(requestXmlPacket, contentType, charsetName);
				postMethod = new PostMethod(endpoint);
				if(headerFields != null){
					for (Map.Entry<String, String> entry : headerFields.entrySet()) {
						postMethod.addRequestHeader(entry.getKey(), entry.getValue());
					}
				}
				postMethod.setRequestEntity(request);

				// A fresh HttpState per call means no cookies or credentials carry over between
				// requests.
				postMethod.execute(new HttpState(), connection);

				InputStream response = postMethod.getResponseBodyAsStream();
				final DataInputStream dis = new DataInputStream(response);
				// getResponseContentLength gives -1 when the header is missing; that, and a zero
				// length, take the read-until-end branch.
				int contentLength = (int) postMethod.getResponseContentLength();
				if (contentLength > 0) {
					responseStr = receiveByContentLength(contentLength, dis, charsetName);
				} else {
					StringBuffer sb = new StringBuffer(512);
					ReceiverUtil.onReceive(sb, dis, charsetName);
					responseStr = sb.toString();
				}

			} finally {
				// The method is released before the connection is closed, and both happen even
				// when open, execute or the read throws.
				if (postMethod != null) {
					postMethod.releaseConnection();
				}
				connection.close();
			}
			// The result is trimmed on both branches; the length branch was already trimmed in
			// receiveByContentLength.
			return responseStr.trim();
	}

	/**
	 * Send File to Web Server.
	 * 
	 * @param file
	 * @param contentType
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String uploadFile(String endpoint, File file, String contentType) throws IOException, ConnectException {
		// The file name travels in a _FileName_ request header.
		return this.uploadFile(endpoint, file, contentType, "_FileName_", file.getName());
	}
	
	/**
	 * Send File to Web Server.
	 * 
	 * @param file
	 * @param contentType
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String uploadFile(String endpoint, File file, String contentType, String headerName, String headerValue) throws IOException, ConnectException {
		Map<String, String> headerFields = null;
		// A null header name sends no extra header at all.
		if (headerName != null) {
			headerFields = new HashMap<String, String>();
			headerFields.put(headerName, headerValue);
		}
		return this.uploadFile(endpoint, file, contentType, headerFields);
	}

	/**
	 * Send File to Web Server.
	 * 
	 * @param file
	 * @param contentType
	 * @return the response data.
	 * @throws IOException
	 * @throws ConnectException
	 */
	public String uploadFile(String endpoint, File file, String contentType, Map<String, String> headerFields) throws IOException, ConnectException {
			setNetworkPerformance();
			String responseStr = null;
			HttpConnectionManager connectionManager = new SimpleHttpConnectionManager();
			HttpURL httpURL = new HttpURL(endpoint);
			HostConfiguration host = new HostConfiguration();
			host.setHost(httpURL.getHost(), httpURL.getPort());// set host

			HttpConnection connection = connectionManager.getConnection(host);
			setTimeouts(connection);
			PostMethod postMethod = null;
			try {
				connection.open();
				// The file is streamed as the request body with the given content type.
				RequestEntity request = new FileRequestEntity(file, contentType);
				postMethod = new PostMethod(endpoint);
				if(headerFields != null){
					for (Map.Entry<String, String> entry : headerFields.entrySet()) {
						postMethod.addRequestHeader(entry.getKey(), entry.getValue());
					}
				}
				postMethod.setRequestEntity(request);
				postMethod.execute(new HttpState(), connection);

				InputStream response = postMethod.getResponseBodyAsStream();
				final DataInputStream dis = new DataInputStream(response);
				int contentLength = (int) postMethod.getResponseContentLength();
				if (contentLength > 0) {
					// The response is decoded as UTF-8 here, regardless of the request's content
					// type.
					responseStr = receiveByContentLength(contentLength, dis, UTF8_CODE);
				} else {
					StringBuffer sb = new StringBuffer(512);
					ReceiverUtil.onReceive(sb, dis, UTF8_CODE);
					responseStr = sb.toString();
				}

			} finally {
				if (postMethod != null) {
					postMethod.releaseConnection();
				}
				connection.close();
			}
			// Unlike transMessage, the read-until-end result is returned untrimmed.
			return responseStr;
	}

	/**
	 * 匹配长度，读取返回包信息<br>
	 * 
	 * @param contentLength
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private String receiveByContentLength(int contentLength, InputStream is, String charsetName) throws IOException {
		BufferedInputStream in = new BufferedInputStream(is, 1024);

		// The buffer never exceeds 1024 bytes and is smaller for short bodies.
		byte[] buff = new byte[Math.min(contentLength, 1024)];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int remaining = contentLength;
		while (remaining > 0) {
			// Example: 2500 bytes are taken as 1024, 1024 and 452, each passed through
			// ReceiverUtil.onReceive into buff and then appended to out.
			int n = Math.min(remaining, buff.length);
			ReceiverUtil.onReceive(buff, 0, n, in);
			out.write(buff, 0, n);
			remaining -= n;
		}
		// Decoding the collected bytes once keeps multi-byte characters that straddle chunk
		// boundaries intact.
		return new String(out.toByteArray(), charsetName).trim();

	}
	
	private void setNetworkPerformance(){
	      // Values already set elsewhere in the JVM win; otherwise connect becomes 500 ms and read
	      // 3000 ms, visible to all code in the process.
	      if(System.getProperty("sun.net.client.defaultConnectTimeout") == null){
	    	  System.setProperty("sun.net.client.defaultConnectTimeout",String.valueOf(500));
	      }
	      if(System.getProperty("sun.net.client.defaultReadTimeout") == null){
		      System.setProperty("sun.net.client.defaultReadTimeout",String.valueOf(3*1000));
	      }
	}

	/**
	 * The connection takes the timeouts of these properties, which HttpClient does not read.
	 */
	private void setTimeouts(HttpConnection connection){
		// Integer.getInteger falls back to 0, which HttpClient treats as no timeout, when a
		// property is absent or not an integer.
		connection.getParams().setConnectionTimeout(Integer.getInteger("sun.net.client.defaultConnectTimeout", 0));
		connection.getParams().setSoTimeout(Integer.getInteger("sun.net.client.defaultReadTimeout", 0));
	}
}
