package common.cdr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.cdr.upload.CdrFileUpload;
import common.cdr.upload.CdrFileUploadTask;
import common.net.IPTool;
import common.scheduling.ConstantIntervalIterator;
import common.scheduling.Scheduler;
import common.scheduling.SchedulerTask;
import common.util.ApacheFTPTool;
import common.util.FTPException;
import common.util.FileTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CdrTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static FtpServer server;
	private static File ftpHome;
	private static int port;

	@BeforeClass
	public static void startFtpServer() throws Exception {
		ftpHome = tmp.newFolder("ftphome");
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("cdr");
		user.setPassword("secret");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		user.setAuthorities(Arrays.<Authority> asList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		port = serverFactory.getListener("default").getPort();
	}

	@AfterClass
	public static void stopFtpServer() {
		server.stop();
	}

	@Test
	public void recordsAreRolledZippedAndUploaded() throws Exception {
		File root = tmp.newFolder();
		File cdrDir = new File(root, "cdr");
		CdrConfiguration conf = new CdrConfiguration(cdrDir.getPath(), "cdr:wrong@127.0.0.1:" + port);
		conf.setRollFileSize(300);
		CdrLoggerFactory.configure(conf);
		CdrLogger logger = CdrLoggerFactory.getLogger();
		Date ts = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030405");
		for (int i = 0; i < 4; i++) {
			logger.log(new Object[] { "100", ts, 3911, 2.5, null, "a,b" + i });
		}
		File zip = waitForFile(cdrDir, ".zip");
		String line = "1.0,100,20240102:030405,3911,2.5,,a#&,b";
		assertEquals(Arrays.asList(line + "0", line + "1", line + "2"), unzipLines(zip));

		// the login is refused: the file waits in the error folder of the host
		CdrFileUploadTask task = new CdrFileUploadTask(conf);
		task.run();
		File errorCopy = new File(conf.getUploadErrorDir() + "/127.0.0.1", zip.getName());
		assertTrue(errorCopy.exists());
		assertTrue(new File(conf.getBakCdrDir(), zip.getName()).exists());
		assertFalse(zip.exists());
		// without a folder name the files go to the folder named by this host's IP
		File uploaded = new File(ftpHome, IPTool.getHostIp() + "/" + zip.getName());
		assertFalse(uploaded.exists());

		// once the server accepts, the error folder is sent first
		conf.setFtpServerIpList("cdr:secret@127.0.0.1:" + port);
		task.run();
		assertFalse(errorCopy.exists());
		assertEquals(unzipLines(new File(conf.getBakCdrDir(), zip.getName())),
				unzipLines(uploaded));
	}

	@Test
	public void reconfiguredLoggerWritesToTheNewFolder() throws Exception {
		File firstDir = tmp.newFolder();
		CdrConfiguration first = new CdrConfiguration(firstDir.getPath(), null);
		first.setZipCdr(false);
		CdrLoggerFactory.configure(first);
		for (int i = 0; i < 3; i++) {
			CdrLoggerFactory.getLogger().log(new Object[] { "before" + i });
		}
		File dir = tmp.newFolder();
		CdrLoggerFactory.configure(new CdrConfiguration(dir.getPath(), null));
		// the records queued before the reconfigure are all in the rolled file
		assertEquals("1.0,before0\r\n1.0,before1\r\n1.0,before2\r\n",
				new String(Files.readAllBytes(FileTool.list(firstDir, ".cdr").get(0).toPath()), "UTF-8"));
		CdrLoggerFactory.getLogger().log(new Object[] { "after" });
		File active = waitForFile(dir, ".tmp");
		for (int i = 0; i < 50 && active.length() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("1.0,after\r\n", new String(Files.readAllBytes(active.toPath()), "UTF-8"));
	}

	@Test
	public void longsAndAPipeSeparatorAreWrittenWhole() throws Exception {
		File dir = tmp.newFolder();
		CdrConfiguration conf = new CdrConfiguration(dir.getPath(), null);
		conf.setZipCdr(false);
		conf.setCdrFieldSymbol("|");
		conf.setCdrFieldEscapeSymbol("#&|");
		CdrLoggerFactory.configure(conf);
		CdrLoggerFactory.getLogger().log(new Object[] { 13800138000L, "x|y", "plain" });
		CdrLoggerFactory.configure(new CdrConfiguration(tmp.newFolder().getPath(), null));
		assertEquals("1.0|13800138000|x#&|y|plain\r\n",
				new String(Files.readAllBytes(FileTool.list(dir, ".cdr").get(0).toPath()), "UTF-8"));
	}

	@Test
	public void serverListParsesFormatsAndRemoves() {
		CdrConfiguration conf = new CdrConfiguration("cdr", "u1:p1@host1:2121,u2:p:2@host2");
		assertEquals(new File("bakcdr").getAbsolutePath(), conf.getBakCdrDir());
		assertEquals(2, conf.getFtpServerList().size());
		ServerInfo second = conf.getFtpServerList().get(1);
		assertEquals("u2", second.getUser());
		assertEquals("p:2", second.getPassword());
		assertEquals("host2", second.getHost());
		assertEquals(21, second.getPort());
		assertEquals("u1:p1@host1:2121;u2:p:2@host2:21", conf.getFtpServerListStr());

		conf.removeFtpServer("u1:p1@host1:2121");
		assertEquals("u2:p:2@host2:21", conf.getFtpServerListStr());
		conf.removeFtpServer("u2:p:2@host2");
		assertNull(conf.getFtpServerListStr());

		try {
			conf.setFtpServerIpList("host-without-user");
			fail("an entry without user info is refused");
		} catch (CdrConfigureException expected) {
		}
	}

	@Test
	public void writerRollsByAgeAndBySize() throws Exception {
		File dir = tmp.newFolder();
		// a file left from a run eleven minutes ago is older than the default interval of 10 minutes
		String old = "t_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis() - 11 * 60000L));
		new File(dir, old + ".tmp").createNewFile();
		CdrWriter writer = new CachableTimeRollingWriter(0, 300, dir.getPath(), "t_", null, null, false);
		String line = "0123456789012345678901234567890123456789012345678\r\n";
		for (int i = 0; i < 4; i++) {
			writer.write(line);
		}
		File aged = new File(dir, old + ".cdr");
		for (int i = 0; i < 50 && FileTool.list(dir, ".cdr").size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, aged.length());
		List<File> rolled = FileTool.list(dir, ".cdr");
		rolled.remove(aged);
		assertEquals(1, rolled.size());
		assertEquals(2 * line.length(), rolled.get(0).length());
		writer.close();
	}

	@Test
	public void rollsWithinOneSecondKeepEveryZip() throws Exception {
		File dir = tmp.newFolder();
		CdrWriter writer = new CachableTimeRollingWriter(0, 400, dir.getPath(), "z_", null, null, true);
		String line = "01234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567\r\n";
		for (int i = 0; i < 10; i++) {
			writer.write(line);
		}
		// a roll every two lines
		for (int i = 0; i < 50 && FileTool.list(dir, ".zip").size() < 4; i++) {
			Thread.sleep(100);
		}
		writer.close();
		List<String> lines = new ArrayList<String>();
		for (File zip : FileTool.list(dir, ".zip")) {
			lines.addAll(unzipLines(zip));
		}
		assertEquals(10, lines.size());
		// a restart leaves the zips of numbered names as they are
		new CachableTimeRollingWriter(0, 400, dir.getPath(), "z_", null, null, true).close();
		lines.clear();
		for (File zip : FileTool.list(dir, ".zip")) {
			lines.addAll(unzipLines(zip));
		}
		assertEquals(10, lines.size());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void deprecatedWriterWritesToTheActiveFile() throws Exception {
		File dir = tmp.newFolder();
		CdrWriter writer = new TimeRollingWriter(60, dir.getPath(), "old_", ".cdr");
		writer.write("a line\r\n");
		List<File> active = FileTool.list(dir, ".tmp");
		assertEquals(1, active.size());
		assertEquals("a line\r\n", new String(Files.readAllBytes(active.get(0).toPath()), "UTF-8"));

		// a left file whose name holds no time is written on
		File left = new File(tmp.newFolder(), "old_unnamed.tmp");
		left.createNewFile();
		new TimeRollingWriter(60, left.getParent(), "old_", ".cdr").write("more\r\n");
		assertEquals("more\r\n", new String(Files.readAllBytes(left.toPath()), "UTF-8"));

		// two threads write while each write rolls the file
		final CdrWriter rolling = new TimeRollingWriter(0, tmp.newFolder().getPath(), "r_", ".cdr");
		final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 500; i++) {
							rolling.write("r\r\n");
						}
					} catch (Throwable e) {
						errors.add(e);
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(Collections.emptyList(), errors);
	}

	@Test
	public void bakupKeepsAFileItCannotCopy() throws Exception {
		File cdr = new File(tmp.newFolder(), "a.zip");
		cdr.createNewFile();
		File bak = tmp.newFolder();
		// a folder of the same name stands in the way of the copy
		new File(bak, "a.zip/in").mkdirs();
		new CdrFileUpload(new CdrConfiguration(cdr.getParent(), null)).bakup(Arrays.asList(cdr), bak.getPath());
		assertTrue(cdr.exists());
	}

	@Test
	public void schedulerRunsAtEachTimeOfItsIterator() throws Exception {
		final CountDownLatch runs = new CountDownLatch(2);
		new Scheduler().schedule(new SchedulerTask() {
			public void run() {
				runs.countDown();
			}
		}, new ConstantIntervalIterator(1));
		assertTrue(runs.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void ftpToolTransfersAndManagesFiles() throws Exception {
		File local = tmp.newFile("up.txt");
		FileOutputStream out = new FileOutputStream(local);
		out.write("ftp content".getBytes("UTF-8"));
		out.close();
		ApacheFTPTool ftp = new ApacheFTPTool("cdr", "secret", "127.0.0.1", port);
		try {
			assertTrue(ftp.makeDirectory("tooldir"));
			ftp.changeWorkingDirectory("tooldir");
			assertTrue(ftp.uploadFile(local, "remote.txt"));
			ftp.renameFile("remote.txt", "renamed.txt");
			List<String> names = new ArrayList<String>();
			for (FTPFile f : ftp.listFiles()) {
				names.add(f.getName());
			}
			assertEquals(Arrays.asList("renamed.txt"), names);

			File down = new File(tmp.getRoot(), "down.txt");
			ftp.download("renamed.txt", down.getPath());
			assertEquals("ftp content", new String(Files.readAllBytes(down.toPath()), "UTF-8"));

			File missing = new File(tmp.getRoot(), "missing.txt");
			try {
				ftp.download("missing.txt", missing.getPath());
				fail("a missing file is an error");
			} catch (FTPException ex) {
				assertEquals(FTPException.FileNotFoundException_Code, ex.getErrorCode());
			}
			assertFalse(missing.exists());

			assertTrue(ftp.deleteFile("renamed.txt"));
			assertEquals(0, ftp.listFiles().length);
		} finally {
			ftp.close();
		}
	}

	private static File waitForFile(File dir, String postfix) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			List<File> files = FileTool.list(dir, postfix);
			if (!files.isEmpty()) {
				return files.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + postfix + " file in " + dir);
	}

	private static List<String> unzipLines(File zip) throws IOException {
		ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
		try {
			ZipEntry entry = in.getNextEntry();
			assertTrue(entry.getName().matches(".*\\.cdr(\\.\\d+)*"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			List<String> lines = new ArrayList<String>();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
			return lines;
		} finally {
			in.close();
		}
	}
}
