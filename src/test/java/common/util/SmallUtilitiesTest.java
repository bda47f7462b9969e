package common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmallUtilitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void hexForms() {
		assertEquals("0000003A", OxUtil.fromInt(58));
		assertEquals("FFFFFFFE", OxUtil.fromInt(-2));
		assertEquals("0100", OxUtil.fromShort((short) 256));
		assertEquals("80", OxUtil.fromByte((byte) 0x80));
		assertEquals("01AB", OxUtil.fromBytes(new byte[] { 1, (byte) 0xab }));
		assertEquals("01AB", OxUtil.byteArrayToStr(new byte[] { 1, (byte) 0xab }));
	}

	@Test
	public void fixedWidthFields() throws Exception {
		ByteBuffer buf = ByteBuffer.allocate(15);
		NumberUtil.string2bytes("中文", 6, buf);
		NumberUtil.string2bytesWithAscii("abcdef", 4, buf);
		NumberUtil.string2bytes(null, 5, buf);
		byte[] gbk = "中文".getBytes("GBK");
		assertArrayEquals(new byte[] { gbk[0], gbk[1], gbk[2], gbk[3], 0, 0, 'a', 'b', 'c', 'd', 0, 0, 0, 0, 0 }, buf.array());
		buf.flip();
		assertEquals("中文", NumberUtil.getStringFromBuffer(buf, 6));
		assertEquals("abcd", NumberUtil.getStringFromBuffer(buf, 4));
		assertEquals("", NumberUtil.getStringFromBuffer(buf, 5));
	}

	@Test
	public void generatedNumbers() throws Exception {
		final NumberGenerator generator = NumberGenerator.getInstance();
		int serial = generator.generateSerierNumberByDate();
		assertEquals(serial + 1, generator.generateSerierNumberByDate());
		// two threads never get the same serial number
		final int[][] serials = new int[2][100000];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < 2; t++) {
			final int[] mine = serials[t];
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < mine.length; i++) {
						mine[i] = generator.generateSerierNumberByDate();
					}
				}
			};
			threads[t].start();
		}
		HashSet<Integer> distinct = new HashSet<Integer>();
		for (int t = 0; t < 2; t++) {
			threads[t].join();
			for (int n : serials[t]) {
				distinct.add(n);
			}
		}
		assertEquals(200000, distinct.size());
		int inc = NumberGenerator.inc();
		assertEquals(inc + 1, NumberGenerator.inc());

		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String id = new RandomGenerator().generateWithDate();
		assertTrue(id, id.matches(today + "\\d{7,11}"));
	}

	@Test
	public void textIsSplitAndClassified() {
		assertArrayEquals(new String[] { "abc", "def", "g" }, StringSplit.split("abcdefg", 3));
		assertTrue(RegexUtils.isChinese("中国"));
		assertFalse(RegexUtils.isChinese("中a"));
		assertTrue(RegexUtils.isAlphaOrDigital("1234sdfGHJ"));
		assertFalse(RegexUtils.isAlphaOrDigital("1234sd fGHJ"));
		assertFalse(RegexUtils.isAlphaOrDigital("中"));
	}

	@Test
	public void resourcesAndManifestsAreRead() throws Exception {
		File props = FilesTest.write(tmp.newFile("a.properties"), "name=value\n");
		assertEquals("value", ResourceTool.fileToProperties(props.getPath()).getProperty("name"));
		assertEquals("name=value\n", ResourceTool.readTxtFromFileSystem(props));
		assertTrue(ResourceTool.readTxtFromClasspath(SmallUtilitiesTest.class, "/common/cdr/messages.properties", "UTF-8")
				.startsWith("cdr.not.config="));
		assertEquals("The CDR logger is not configured, call X first.",
				PropertiesBundle.getBundle("common.cdr").getString("cdr.not.config", new Object[] { "X" }));

		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue(MetaInfUtil.Bundle_Name_Key, "common");
		File jar = new File(tmp.getRoot(), "lib.jar");
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		StringWriter out = new StringWriter();
		new MetaInfUtil(jar.getPath()).printManifest(out);
		assertTrue(out.toString(), out.toString().contains("Bundle-Name:common\r\n"));
	}

	@Test
	public void loggerWritesToTheLogOutFile() throws Exception {
		File file = new File(tmp.getRoot(), "out.log");
		System.setProperty("log.out", file.getPath());
		Logger.info("started\n");
		Logger.error(new IllegalStateException("boom"));
		String text = FilesTest.read(file);
		assertTrue(text, text.startsWith("started\njava.lang.IllegalStateException: boom"));
	}

	@Test
	public void networkTimeoutsBecomeSystemProperties() throws Exception {
		NetworkConfigure conf = new NetworkConfigure();
		conf.setContentPushDefaultConnectTimeout(5000);
		conf.setContentPushDefaultReadTimeout(30000);
		conf.afterPropertiesSet();
		assertEquals("5000", System.getProperty("sun.net.client.defaultConnectTimeout"));
		assertEquals("30000", System.getProperty("sun.net.client.defaultReadTimeout"));
	}
}
