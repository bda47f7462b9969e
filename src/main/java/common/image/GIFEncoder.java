package common.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes one image as GIF.
 */
public class GIFEncoder {

	private BufferedImage image;

	public GIFEncoder(BufferedImage image) {
		this.image = image;
	}

	public void Write(OutputStream out) throws IOException {
		ImageIO.write(image, "gif", out);
	}
}
