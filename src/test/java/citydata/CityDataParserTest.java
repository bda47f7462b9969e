package citydata;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CityDataParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainWritesInsertsWithProvinceParents() throws Exception {
		File dir = tmp.getRoot();
		String data = "行政区划代码\n"
				+ "110000\u3000北京市\n"
				+ "110100\u3000\u3000市辖区\n"
				+ "130000\u3000河北省\n"
				+ "130100\u3000\u3000石家庄市\n"
				+ "130102\u3000\u3000\u3000长安区\n"
				+ "131000\u3000\u3000廊坊市\n"
				+ "150000\u3000内蒙古自治区\n"
				+ "152200\u3000\u3000兴安盟\n";
		FileOutputStream out = new FileOutputStream(new File(dir, "citydata.txt"));
		out.write(data.getBytes("UTF-8"));
		out.close();

		String classes = new File(CityDataParser.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", classes,
				CityDataParser.class.getName()).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		assertEquals(0, java.waitFor());

		String insert = "insert into cms_cityinfo(ID,CITYNAME,CITYLEVEL,STATUS,ABCITY,PARENTID) values(";
		assertEquals(Arrays.asList(
				insert + "110000,'北京市',2,'','',110000);",
				insert + "130100,'石家庄市',3,'','',130000);",
				insert + "131000,'廊坊市',3,'','',130000);",
				insert + "152200,'兴安盟',3,'','',150000);"),
				Arrays.asList(new String(Files.readAllBytes(new File(dir, "citydata.sql").toPath()), "UTF-8").split("\r\n")));
	}
}
