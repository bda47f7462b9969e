/*
 * Converts a BMP file to a JPEG file with ImageIO. It uses the first registered BMP reader and
 * JPEG writer and reads only the first image in the source file.
 */
package common.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;

/**
 * bmp格式 转换成JPG
 * 
 */
public class BmpToJpg {
    public static void bmpToJPG(String bmpFileName, String jpgFileName) throws IOException {
	ImageInputStream fiis = null;
	FileImageOutputStream fios = null;
	try {
	    fiis = ImageIO.createImageInputStream(new File(bmpFileName));
	    fios = new FileImageOutputStream(new File(jpgFileName));
	    ImageReader bmpReader = null;

	    Iterator<ImageReader> it1 = ImageIO.getImageReadersByFormatName("bmp");
	    if (it1.hasNext()) {
		bmpReader = it1.next();
	    }
	    bmpReader.setInput(fiis);

	    ImageWriter jpgWriter = null;
	    Iterator<ImageWriter> it2 = ImageIO.getImageWritersByFormatName("jpg");
	    if (it2.hasNext()) {
		jpgWriter = it2.next();
	    }
	    jpgWriter.setOutput(fios);

	    BufferedImage br = bmpReader.read(0);
	    jpgWriter.write(br);
	} finally {
	    // Both streams are closed even when the conversion fails, and errors from closing are
	    // swallowed so they cannot replace an exception from the conversion.
	    close(fiis);
	    close(fios);
	}
    }

    /**
     * Accepts null so the finally block can call it even when the stream was never created.
     */
    private static void close(ImageInputStream in) {
	if (in == null) {
	    return;
	}
	try {
	    in.close();
	} catch (Exception e) {
	}
    }

    private static void close(FileImageOutputStream out) {
	if (out == null) {
	    return;
	}
	try {
	    out.close();
	} catch (Exception e) {
	}
    }

}
