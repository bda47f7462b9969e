/*
 * Downloads a URL with an HTTP GET, either saving the body to a file or handing it back as an
 * image input stream. load(String, File) reads the declared Content-Length and passes it to
 * saveFile. saveFile copies exactly that many bytes, or everything up to the end of the stream
 * when the length is unknown.
 */
package common.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

public class HttpLoader {

    public HttpLoader() {
    }

    public void load(String strUrl, File toFile) throws IOException {
        URL url = new URL(strUrl);
        URLConnection uc = url.openConnection();
        // The cast throws ClassCastException for a URL whose connection is not HTTP, such as a
        // file URL.
        HttpURLConnection hc = (HttpURLConnection) uc;
        hc.setDoOutput(true);
        hc.setRequestMethod("GET");
        hc.connect();
        InputStream in = hc.getInputStream();
        DataInputStream din = new DataInputStream(in);
        int cl = hc.getContentLength();

        DataOutputStream out = null;

        try {
            out = new DataOutputStream(new FileOutputStream(toFile));
            saveFile(din, out, cl);
        } finally {
            if (out != null) {
                out.close();
            }
            din.close();
            hc.disconnect();
        }
    }

    public ImageInputStream load(String strUrl) throws IOException {
        URL url = new URL(strUrl);
        URLConnection uc = url.openConnection();
        HttpURLConnection hc = (HttpURLConnection) uc;
        hc.setDoOutput(true);
        hc.setRequestMethod("GET");
        hc.connect();
        // Nothing here closes the stream or disconnects. The returned ImageInputStream holds the
        // open response, and the caller must close it.
        InputStream in = hc.getInputStream();
        ImageInputStream imgIn = ImageIO.createImageInputStream(in);
        return imgIn;
    }

    public void saveFile(InputStream din, OutputStream out, int cl)
            throws IOException {
        byte[] buf = new byte[1024];
        int len = 0;
        // A negative length means the server declared none, so data is copied until read returns
        // -1 or 0.
        if (cl < 0) {
            len = din.read(buf, 0, buf.length);
            while ((len != -1) && (len != 0)) {
                out.write(buf, 0, len);
                len = din.read(buf, 0, buf.length);
            }
        } else {
            if (cl < buf.length) {
                // With a known length, each read is capped at the bytes still due, so nothing past
                // cl is consumed. For cl 1500, the first read takes up to 1024 and the next at
                // most 476. For cl 0, the first read asks for zero bytes and the loop ends at
                // once.
                len = din.read(buf, 0, cl);
                while ((len != -1)) {
                    out.write(buf, 0, len);
                    cl -= len;
                    if (cl <= 0) {
                        break;
                    }
                    len = din.read(buf, 0, cl);

                }
            } else {// >=1024的情况
                len = din.read(buf);
                while (len != -1) {
                    out.write(buf, 0, len);
                    cl -= len;
                    if (cl <= 0) {
                        break;
                    }
                    if (cl > buf.length) {
                        len = din.read(buf);
                    } else {
                        len = din.read(buf, 0, cl);
                    }
                }
            }
        }
    }
}
