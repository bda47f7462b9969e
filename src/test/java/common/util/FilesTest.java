package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.exception.BakupException;
import common.exception.RestoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileTool, ZipUtil and ExcelTool.
 */
public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void treesAreListedCopiedAndDeleted() throws Exception {
		File root = tmp.newFolder("root");
		File a = write(new File(root, "a.xml"), "a");
		write(new File(root, "sub/b.xml"), "b");
		write(new File(root, "sub/c.txt"), "c");
		assertEquals(new HashSet<String>(Arrays.asList("a.xml", "b.xml")), names(FileTool.list(root, ".xml")));
		assertEquals(3, FileTool.list(root).size());

		File copy = new File(root, "copy.xml");
		FileTool.copy(a, copy);
		assertEquals("a", read(copy));

		assertTrue(FileTool.delete(root));
		assertFalse(root.exists());
	}

	@Test
	public void bakupAndRestoreRename() throws Exception {
		File src = write(tmp.newFile("conf.xml"), "v1");
		File bak = new File(tmp.getRoot(), "conf.xml.bak");
		FileTool.bakup(src, bak);
		assertFalse(src.exists());
		FileTool.restore(src, bak);
		assertEquals("v1", read(src));
		assertFalse(bak.exists());

		File nowhere = new File(tmp.getRoot(), "missing/dir/conf.xml");
		try {
			FileTool.bakup(src, nowhere);
			fail("a backup into a missing folder fails");
		} catch (BakupException expected) {
		}
		FileTool.bakup(src, bak);
		try {
			FileTool.restore(nowhere, bak);
			fail("a restore into a missing folder fails");
		} catch (RestoreException expected) {
		}
	}

	@Test
	public void filesAreSelectedAndOrderedByDate() throws Exception {
		File dir = tmp.newFolder();
		File first = write(new File(dir, "log.20240101"), "");
		File second = write(new File(dir, "log.20240102"), "");
		File third = write(new File(dir, "log.20240103"), "");
		write(new File(dir, "other.txt"), "");
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		assertEquals(Arrays.asList(second), FileTool.listFileByDate(dir, f.parse("20240102"), f.parse("20240103"), "yyyyMMdd"));

		new File(dir, "other.txt").delete();
		first.setLastModified(1000000000000L);
		second.setLastModified(1100000000000L);
		third.setLastModified(1200000000000L);
		List<File> newestFirst = FileTool.listFileOrderByDate(dir);
		assertEquals(Arrays.asList(third, second, first), newestFirst);
		FileTool.orderFileListByModifyTime(newestFirst, true);
		assertEquals(Arrays.asList(first, second, third), newestFirst);
	}

	@Test
	public void filesAreZippedAndUnzipped() throws Exception {
		File dir = tmp.newFolder();
		File a = write(new File(dir, "a.txt"), "alpha");
		File b = write(new File(dir, "b.txt"), "beta");
		File one = new File(dir, "one.zip");
		ZipUtil.zip(a, one);
		a.delete();
		ZipUtil.unzipFile(one);
		assertEquals("alpha", read(a));
		// a zip named without a folder unzips beside itself, in the working folder
		File bare = new File("FilesTest-bare.zip");
		File bareEntry = new File("FilesTest-bare.txt");
		ZipUtil.zip(write(new File(dir, bareEntry.getName()), "bare"), bare);
		try {
			ZipUtil.unzipFile(bare);
			assertEquals("bare", read(bareEntry));
		} finally {
			bare.delete();
			bareEntry.delete();
		}

		File both = new File(dir, "both.zip");
		ZipUtil.zip(Arrays.asList(a, b), both);
		File out = new File(dir, "out");
		ZipUtil.unzip(new FileInputStream(both), out);
		assertEquals("alpha", read(new File(out, "a.txt")));
		assertEquals("beta", read(new File(out, "b.txt")));

		// a folder entry and a file in folders
		File tree = new File(dir, "tree.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tree));
		zip.putNextEntry(new ZipEntry("sub/"));
		zip.putNextEntry(new ZipEntry("sub/deep/c.txt"));
		zip.write("gamma".getBytes("UTF-8"));
		zip.close();
		ZipUtil.unzipFile(tree);
		assertEquals("gamma", read(new File(dir, "sub/deep/c.txt")));
		ZipUtil.unzip(new FileInputStream(tree), out);
		assertEquals("gamma", read(new File(out, "sub/deep/c.txt")));
	}

	@Test
	public void zipEntryOutsideTheFolderIsRefused() throws Exception {
		File evil = tmp.newFile("evil.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(evil));
		zip.putNextEntry(new ZipEntry("../x"));
		zip.write("x".getBytes());
		zip.close();
		File target = tmp.newFolder("target");
		try {
			ZipUtil.unzip(new FileInputStream(evil), target);
			fail("../x points outside the folder");
		} catch (IOException expected) {
		}
		assertFalse(new File(tmp.getRoot(), "x").exists());
	}

	@Test
	public void excelRowsComeBackWithoutTheTitle() throws Exception {
		File xls = new File(tmp.getRoot(), "rows.xls");
		ExcelTool.createXLS(new String[] { "id", "名称" }, Arrays.asList(new String[] { "1", "一" }, new String[] { "2", "二" }), xls);
		List<String[]> rows = ExcelTool.parse(xls);
		assertEquals(2, rows.size());
		assertEquals(Arrays.asList("1", "一"), Arrays.asList(rows.get(0)));
		assertEquals(Arrays.asList("2", "二"), Arrays.asList(rows.get(1)));
		// past the 32767 rows of a short index
		List<String[]> many = new ArrayList<String[]>();
		for (int i = 0; i < 33000; i++) {
			many.add(new String[] { String.valueOf(i) });
		}
		ExcelTool.createXLS(new String[] { "n" }, many, xls);
		rows = ExcelTool.parse(xls);
		assertEquals(33000, rows.size());
		assertEquals("32999", rows.get(32999)[0]);

		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		sheet.createRow(0).createCell((short) 0).setCellValue("n");
		HSSFCell number = sheet.createRow(1).createCell((short) 0);
		number.setCellValue(42);
		// the cell between is never written and reads as blank
		sheet.getRow(1).createCell((short) 2).setCellValue("z");
		// the empty row 2 is skipped
		sheet.createRow(3).createCell((short) 0).setCellValue("after");
		FileOutputStream out = new FileOutputStream(xls);
		wb.write(out);
		out.close();
		rows = ExcelTool.parse(xls);
		assertEquals(2, rows.size());
		assertEquals(Arrays.asList("42.0", "", "z"), Arrays.asList(rows.get(0)));
		assertEquals(Arrays.asList("after"), Arrays.asList(rows.get(1)));
	}

	private static HashSet<String> names(List<File> files) {
		HashSet<String> names = new HashSet<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		return names;
	}

	static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
