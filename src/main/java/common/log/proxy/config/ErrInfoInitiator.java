package common.log.proxy.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The error message table: a properties file of errorCode=message lines.
 */
public class ErrInfoInitiator {

	private Properties errInfo = new Properties();

	public void loadErrorInfo(String file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			loadErrorInfo(in);
		} catch (IOException e) {
			System.err.println("load error info from " + file + " fail:" + e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void loadErrorInfo(InputStream in) {
		try {
			errInfo.load(in);
		} catch (IOException e) {
			System.err.println("load error info fail:" + e.getMessage());
		}
	}

	/**
	 * The message of errCode, "" for a code the table lacks.
	 */
	public String getErrMsg(int errCode) {
		return errInfo.getProperty(String.valueOf(errCode), "");
	}
}
