/*
 * Stand-in for the JPEG encoder that old JDKs shipped; it writes a JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

	private OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "jpeg", out)) {
			throw new IOException("No JPEG writer for this image");
		}
	}
}
