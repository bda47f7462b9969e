package common.gps.google;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * <p>
 * 基站查询请求：二进制报文，含基站号(cell)和位置区号(lac)
 * </p>
 */
public class MyCellIDRequestEntity implements RequestEntity {

	private byte[] content;

	public MyCellIDRequestEntity(int aCellID, int aLAC) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(21);
			out.writeLong(0);
			out.writeUTF("en");
			out.writeUTF("Android");
			out.writeUTF("1.0");
			out.writeUTF("Web");
			out.writeByte(27);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(3);
			out.writeUTF("");
			out.writeInt(aCellID);
			out.writeInt(aLAC);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.flush();
			content = bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isRepeatable() {
		return true;
	}

	public void writeRequest(OutputStream out) throws IOException {
		out.write(content);
	}

	public long getContentLength() {
		return content.length;
	}

	public String getContentType() {
		return "application/binary";
	}
}
