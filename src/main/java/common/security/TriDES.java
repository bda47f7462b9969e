package common.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TriDES {

	/**
	 * 3DES (DESede) 加密，ECB 模式，PKCS5 填充。
	 * 
	 * @param data
	 *            明文
	 * @param key
	 *            24 字节密钥
	 * @return byte[] 密文，加密失败时返回 null。
	 */
	public static byte[] ECBEncrypt(byte[] data, byte[] key) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(key)));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
}
