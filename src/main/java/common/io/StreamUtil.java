package common.io;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	/**
	 * Closes in; null and close errors are ignored.
	 */
	public static void closeQuiet(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
	}
}
