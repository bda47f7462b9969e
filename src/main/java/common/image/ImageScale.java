package common.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageScale {

	/**
	 * 缩放图片
	 * 
	 * @param src
	 *            原图
	 * @param width
	 *            目标宽
	 * @param height
	 *            目标高，为零时按宽的比例缩放
	 * @return RGB 图片
	 */
	public BufferedImage imageZoomOut(BufferedImage src, int width, int height) {
		if (height == 0) {
			height = Math.max(1, src.getHeight() * width / src.getWidth());
		}
		BufferedImage dest = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dest.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(src, 0, 0, width, height, null);
		} finally {
			g.dispose();
		}
		return dest;
	}
}
