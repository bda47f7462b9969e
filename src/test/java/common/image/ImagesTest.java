/*
 * Checks the image helpers on a generated 300x150 picture written into a temporary folder. It
 * covers BMP to JPEG conversion, the sizes chosen by name, and scaling to a rectangle, where a
 * zero height keeps the aspect ratio and a null rectangle copies the file.
 */
package common.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImagesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bmpBecomesJpg() throws Exception {
		File bmp = picture("pic.bmp", "bmp");
		File jpg = new File(tmp.getRoot(), "pic.jpg");
		BmpToJpg.bmpToJPG(bmp.getPath(), jpg.getPath());
		BufferedImage read = ImageIO.read(jpg);
		assertEquals(300, read.getWidth());
		assertEquals(150, read.getHeight());
	}

	@Test
	public void rectangleComesFromTheFirstLetter() {
		// Only the first character chooses the size, so Avatar gets the A size and C1 the C size,
		// while D, empty and null give null.
		assertEquals(new Rectangle(164, 206), ImageUtil.getRectangle("Avatar"));
		assertEquals(new Rectangle(224, 124), ImageUtil.getRectangle("B"));
		assertEquals(new Rectangle(72, 72), ImageUtil.getRectangle("C1"));
		assertNull(ImageUtil.getRectangle("D"));
		assertNull(ImageUtil.getRectangle(""));
		assertNull(ImageUtil.getRectangle(null));
	}

	@Test
	public void imagesAreScaledToTheRectangle() throws Exception {
		File png = picture("pic.png", "png");
		// The out directory does not exist yet, so the call has to create it.
		File jpeg = new File(tmp.getRoot(), "out/small.jpg");
		// Width and height are both given, so the output is exactly 100x50.
		ImageUtil.compressJPEG(png, jpeg, new Rectangle(100, 50));
		assertSize(100, 50, jpeg);

		File gif = new File(tmp.getRoot(), "out/ratio.gif");
		// A height of 0 keeps the source's 2:1 ratio, so a width of 150 gives a height of 150 / 2
		// = 75.
		ImageUtil.compressGIF(png, gif, new Rectangle(150, 0));
		assertSize(150, 75, gif);
		// A width above the source's 300 does not enlarge the picture, which stays 300x150.
		ImageUtil.compressGIF(png, gif, new Rectangle(400, 0));
		assertSize(300, 150, gif);

		File copy = new File(tmp.getRoot(), "copy/pic.png");
		// A null rectangle copies the source bytes unchanged, even to a file with a png name under
		// a new directory.
		ImageUtil.compressJPEG(png, copy, null);
		assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(copy.toPath()));
	}

	private File picture(String name, String format) throws Exception {
		BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.ORANGE);
		g.fillRect(0, 0, 300, 150);
		g.setColor(Color.BLUE);
		g.fillOval(100, 25, 100, 100);
		g.dispose();
		File file = new File(tmp.getRoot(), name);
		ImageIO.write(image, format, file);
		return file;
	}

	private static void assertSize(int width, int height, File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
	}
}
