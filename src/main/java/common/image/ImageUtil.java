/*
 * Saves image streams to files, either byte for byte or scaled to a target size and re-encoded as
 * GIF or JPEG. getRectangle maps a type prefix to one of three fixed sizes. The compress methods
 * take such a size: when it is null they fall back to saveImg, and otherwise they decode the
 * stream, let ImageScale shrink it and encode the result. Every path closes the input stream it
 * was given, so callers cannot reuse it afterwards.
 */
package common.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageUtil {
	/**
	 * getRectangle returns these shared instances themselves, so a caller that changes a returned
	 * Rectangle changes the size for every later caller.
	 */
	private static Rectangle[] rects = new Rectangle[3];
	static{
		rects[0] = new Rectangle(164, 206);
		rects[1] = new Rectangle(224, 124);
		rects[2] = new Rectangle(72, 72);
	}
	/**
	 * 
	 * @param type
	 *            传入类型，由前缀掌握条件{A,B,C}(大头像，banner,小头像) 如果空或非以上三种之一，则返回空
	 * @return 前缀对应的图片尺寸
	 * 
	 */
	public static Rectangle getRectangle(String type) {
		if (type == null || type.length()<1)
			return null;
		Rectangle rs = null;
		// Only the first character counts: "Avatar" yields 164x206, and any other first letter
		// yields null.
		switch (type.charAt(0)) {
		case 'A':
			rs =rects[0];
			break;
		case 'B':
			rs =rects[1];
			break;
		case 'C':
			rs =rects[2];
			break;
		}
		return rs;
	}

	/**
	 * 保存图片时候，使用输出流对象直接写图片到一个文件
	 * 
	 * @param inputImgStream
	 * @param newImg
	 * @throws IOException
	 */
	public static void saveImg(InputStream inputImgStream, File newImg)
			throws IOException {
		OutputStream outStream = null;
		try {
			File pFile = newImg.getParentFile();
			// Missing parent directories are created so the FileOutputStream below can open the
			// target.
			if (pFile != null && !pFile.exists())
				pFile.mkdirs();
			outStream = new FileOutputStream(newImg);
			int byteReads = 0;
			// Copies in 10 KB chunks until read returns -1.
			byte[] buffer = new byte[10240];
			while ((byteReads = inputImgStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, byteReads);
			}
		} finally {
			close(inputImgStream);
			close(outStream);
		}

	}

	/**
	 * 压缩GIF图片
	 * 
	 * @param inputImgStream
	 *            图片输入流
	 * @param newImg
	 *            压缩后的图片文件
	 * @param rect
	 *            要求图片的大小（按照用户所选），高为零，表示不改变高度比例
	 * @throws IOException
	 * @throws AWTException
	 */
	public static void compressGIF(InputStream inputImgStream, File newImg,
			Rectangle rect) throws AWTException, IOException {
		// A null size means no scaling, and the bytes are stored as they are.
		if (rect == null) {
			saveImg(inputImgStream, newImg);
			return;
		}
		FileOutputStream newimage = null;
		try {
			File pFile = newImg.getParentFile();
			if (pFile != null && !pFile.exists())
				pFile.mkdirs();
			BufferedImage srcBuf = ImageIO.read(inputImgStream);
			// 如果不改变高度比例,且图片宽小于设定宽，则不改变
			if (rect.getHeight() == 0D && srcBuf.getWidth() <= rect.getWidth())
				rect = new Rectangle(srcBuf.getWidth(), srcBuf.getHeight());
			// With rect 200x0, a 150x90 source was replaced above by 150x90, so ImageScale gets
			// the image's own size; a 400x300 source is passed on with 200x0.
			ImageScale scale=new ImageScale();
			srcBuf = scale.imageZoomOut(srcBuf, rect.width, rect.height);

			newimage = new FileOutputStream(newImg);
			// The scaled image is written with GIFEncoder, not ImageIO.
			GIFEncoder encoder = new GIFEncoder(srcBuf);
			encoder.Write(newimage);
		} finally {
			close(newimage);
			close(inputImgStream);
		}

	}

	/*
	 * 压缩GIF图片
	 * 
	 * @param inputImg 图片文件
	 * 
	 * @param newImg 压缩后的图片文件
	 * 
	 * @param rect 要求图片的大小，高为零，表示不改变高度比例
	 */
	public static void compressGIF(File inputImg, File newImg, Rectangle rect)
			throws AWTException, IOException {

		// The stream opened here is closed by the overload it is passed to.
		InputStream in = new FileInputStream(inputImg);
		compressGIF(in, newImg, rect);
	}

	/**
	 * 
	 * @param inputImgStream
	 *            图片输入流
	 * @param newImg
	 *            压缩后的图片文件
	 * @param rect
	 *            要求图片的大小，高为零，表示不改变高度比例
	 * @throws IOException
	 */
	public static void compressJPEG(InputStream inputImgStream, File newImg,
			Rectangle rect) throws IOException {
		if (rect == null) {
			saveImg(inputImgStream, newImg);
			return;
		}
		FileOutputStream newimage = null;
		try {
			File pFile = newImg.getParentFile();
			if (pFile != null && !pFile.exists())
				pFile.mkdirs();
			BufferedImage srcBuf = ImageIO.read(inputImgStream);
			// 如果不改变高度比例,且图片宽小于设定宽，则不改变
			if (rect.getHeight() == 0D && srcBuf.getWidth() <= rect.getWidth())
				rect = new Rectangle(srcBuf.getWidth(), srcBuf.getHeight());
			ImageScale scale=new ImageScale();
			srcBuf = scale.imageZoomOut(srcBuf, rect.width, rect.height);
			newimage = new FileOutputStream(newImg);
			// Encoding uses the com.sun JPEG codec rather than an ImageIO writer.
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(newimage);
			encoder.encode(srcBuf);
		} finally {
			close(newimage);
			close(inputImgStream);
		}

	}

	/**
	 * 
	 * 压缩JPEG图片
	 * 
	 * @param inputImg
	 *            图片文件
	 * 
	 * @param newImg
	 *            压缩后的图片文件
	 * 
	 * @param rect
	 *            要求图片的大小，高为零，表示不改变高度比例
	 */
	public static void compressJPEG(File inputImg, File newImg, Rectangle rect)
			throws IOException {

		InputStream in = new FileInputStream(inputImg);
		compressJPEG(in, newImg, rect);
	}

	/**
	 * Ignores null and any failure while closing, so it can run in finally blocks without hiding
	 * an earlier exception.
	 */
	public static void close(InputStream in) {
		try {
			if (in != null)
				in.close();
		} catch (Exception e) {
		}
	}

	public static void close(OutputStream out) {
		try {
			if (out != null)
				out.close();
		} catch (Exception e) {
		}
	}

	public static void main(String arg[]) {
	}

}
