/*
 * Stand-in for the JPEG codec that old JDKs shipped and JDK 7 on dropped; no package serves it.
 * It writes through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
