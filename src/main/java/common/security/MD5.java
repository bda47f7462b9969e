package common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 计算 MD5 摘要。
	 * 
	 * @param msg
	 *            要计算摘要的消息。
	 * 
	 * @return byte[] 16 字节摘要，算法不可用时返回 null。
	 */
	public static byte[] md5Digest(byte[] msg) {
		try {
			MessageDigest msgDig = MessageDigest.getInstance("MD5");
			msgDig.update(msg);
			return msgDig.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
