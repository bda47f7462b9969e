/*
 * Sends one HTTP request, either a plain GET or a POST with an XML body, and returns the response
 * body as a trimmed string. Both request methods read the body the same way. When the server
 * declares a positive Content-Length, receiveByContentLength pulls exactly that many bytes in
 * 1024-byte chunks through ReceiverUtil. Otherwise ReceiverUtil fills a StringBuffer from the
 * stream. Read failures are wrapped as ReceiveDataException, connection failures surface as plain
 * IOException, and the finally blocks close the stream and disconnect.
 */
package common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 *
 * HTTP传输工具，支持向服务器提交一个请求，并且返回一个response
 *
 *
 *
 */
public class HttpXmlTransport {

    public HttpXmlTransport() {
    }

    /**
     * Get方式请求，返回响应内容。
     *
     * @param endpoint
     * @return
     * @throws ReceiveDataException
     * @throws IOException
     */
    public String doGetMessage(String endpoint) throws ReceiveDataException, IOException {
        return doGetMessage(endpoint, "UTF-8");
    }

    /**
     * Get方式请求，返回响应内容。
     *
     * @param endpoint
     * @param charsetName 编码名称
     * @return
     * @throws ReceiveDataException
     * @throws IOException
     */
    public String doGetMessage(String endpoint, String charsetName) throws ReceiveDataException, IOException {
        URL url = new URL(endpoint);
        URLConnection uc = url.openConnection();
        HttpURLConnection hc = (HttpURLConnection) uc;
        int contentLength = 0;
        String response = "";
        InputStream in = null;
        try {
            hc.setDoOutput(true);
            hc.setRequestMethod("GET");
            hc.setRequestProperty("Accept-Language", "zh-cn");
            // Asking for the content length sends the request, so the request properties must be
            // set before this line.
            contentLength = hc.getContentLength();
            in = hc.getInputStream();
            try {
                if (contentLength > 0) {
                    response = receiveByContentLength(contentLength, in, charsetName);
                } else {
                    StringBuffer sb = new StringBuffer(512);
                    ReceiverUtil.onReceive(sb, in, charsetName);
                    response = sb.toString();
                }
            } catch (IOException ex) {
                throw new ReceiveDataException(ex);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            hc.disconnect();
        }
        return response.trim();
    }

    /**
     * 方法转发：转发xml到指定URL并接受返回的response
     *
     * @param endpoint
     * @param requestXmlPacket
     * @return Response
     * @throws ReceiveDataException
     * @throws IOException
     */
    public String transMessage(String endpoint, String requestXmlPacket)
            throws ReceiveDataException, IOException {
        URL url = new URL(endpoint);
        URLConnection uc = url.openConnection();
        HttpURLConnection hc = (HttpURLConnection) uc;

        int contentLength = 0;
        String response = "";
        InputStream in = null;
        try {
            hc.setDoOutput(true);
            hc.setRequestMethod("POST");
            hc.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            hc.setRequestProperty("Accept-Language", "zh-cn");
            OutputStream raw = hc.getOutputStream();
            OutputStream buf = new BufferedOutputStream(raw);

            // The body is written as UTF-8 to match the charset in the Content-Type header.
            // Closing the writer flushes the buffered stream and completes the request body before
            // the response is read.
            OutputStreamWriter out = new OutputStreamWriter(buf, "UTF-8");
            out.write(requestXmlPacket);
            out.flush();
            out.close();

            contentLength = hc.getContentLength();
            in = hc.getInputStream();
            try {
                if (contentLength > 0) {
                    // Unlike doGetMessage, this method fixes the response charset at UTF-8.
                    response = receiveByContentLength(contentLength, in, "UTF-8");
                } else {
                    StringBuffer sb = new StringBuffer(512);
                    ReceiverUtil.onReceive(sb, in, "UTF-8");
                    response = sb.toString();
                }
            } catch (IOException ex) {
                throw new ReceiveDataException(ex);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            hc.disconnect();
        }
        return response.trim();
    }

    private String receiveByContentLength(int contentLength, InputStream is, String charsetName) throws IOException {
        BufferedInputStream in = new BufferedInputStream(is, 1024);
        byte[] buff = new byte[1024];
        ByteArrayOutputStream data = new ByteArrayOutputStream(buff.length);
        int remaining = contentLength;
        while (remaining > 0) {
            // The last chunk is cut to what is left; for 2500 bytes the chunks are 1024, 1024 and
            // 452. Each chunk counts as len bytes once ReceiverUtil.onReceive returns.
            int len = Math.min(buff.length, remaining);
            ReceiverUtil.onReceive(buff, 0, len, in);
            data.write(buff, 0, len);
            remaining -= len;
        }
        // A non-positive contentLength never reaches here, because both callers branch on it.
        return new String(data.toByteArray(), charsetName).trim();
    }
}
