package common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA{

	/**
	 * 计算 SHA-1 摘要。
	 * 
	 * @param msg
	 *            要计算摘要的消息。
	 * 
	 * @return byte[] 返回 byte 数组，算法不可用时返回 null。
	 */
	public static byte[] sha1(byte[] msg) {
		try {
			// Every Java platform must provide SHA-1, so the null path is not expected. The digest
			// is 20 bytes.
			MessageDigest msgDig = MessageDigest
					.getInstance("SHA-1");
			msgDig.update(msg);
			return msgDig.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}


}
