/*
 * Writes messages to an active file named prefix plus its creation minute in yyyyMMdd_HHmm plus
 * .tmp. The file rolls when the calendar day changes or the configured minutes have passed.
 * Rolling closes the writer, renames the .tmp file to the same base name with the given postfix,
 * and opens a fresh active file. The roll check runs before every write and every five minutes on
 * a daemon thread, each time under this object's monitor, which also guards the shared calendar.
 * On construction, an existing .tmp file in the directory is resumed and its creation time is
 * recovered from its name.
 */
package common.cdr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 基于时间的写CDR实现
 * 
 * @deprecated
 *
 */
@Deprecated
public class TimeRollingWriter implements CdrWriter {

	public static final int MINUTE_MILLS = 1000 * 60;

	/**
	 * 日志文件创建时每分钟时间戳的本地字符串
	 */
	private String format = "yyyyMMdd_HHmm";
	/**
	 * 基于日期的格式化对象
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Roll interval in minutes; the check counts whole elapsed minutes.
	 */
	private int minutes;
	private String logDir;
	private String prefix;
	private String postfix;
	private File activeFile;
	private File targetFile;
	private Writer writer;
	/**
	 * Creation time of the active file; rollOver sets it anew.
	 */
	private Long createMillsTime;
	private Calendar calendar;

	private Thread rollingThread;

	public TimeRollingWriter(int minutes, String logDir, String prefix,
			String postfix) {

		this.minutes = minutes;
		this.logDir = logDir;
		this.prefix = prefix;
		this.postfix = postfix;
		this.dateFormat = new SimpleDateFormat(format);

		this.calendar = Calendar.getInstance();

		this.init();

		this.rollingThread = new TimeRollingThread();
		this.rollingThread.setDaemon(true);
		this.rollingThread.setPriority(Thread.MIN_PRIORITY);
		this.rollingThread.start();

	}

	/**
	 * The roll check and the write run under this writer's lock, as the rolling thread's check
	 * does.
	 */
	public void write(String msg) {
		synchronized (this) {
			if (this.needRollOver()) {
				this.rollOver();
			}
		}

		synchronized (this) {
			try {
				this.writer.write(msg);
				this.writer.flush();
			} catch (IOException ex) {
			}
		}

	}

	/**
	 * The day check compares only the day-of-month field of now and of createMillsTime, so
	 * crossing midnight rolls even a young file. Otherwise whole minutes are counted by integer
	 * division: with minutes at 720, 719.9 elapsed minutes gives 719 and no roll, while 720 rolls.
	 */
	private boolean needRollOver() {
		// 不同天就入库
		this.calendar.setTimeInMillis(System.currentTimeMillis());
		int date = this.calendar.get(Calendar.DATE);
		this.calendar.setTimeInMillis(this.createMillsTime);
		if (date != this.calendar.get(Calendar.DATE)) {
			return true;
		}

		int vol = (int) ((System.currentTimeMillis() - this.createMillsTime) / MINUTE_MILLS);
		if (vol >= this.minutes) {
			return true;
		} else {
			return false;
		}
	}

	private void init() {
		File rootDir = new File(this.logDir);
		if (!rootDir.exists()) {
			// 目录不存在则创建
			rootDir.mkdirs();
		}

		if (!rootDir.exists()) {
			System.out.println("Create dir error:" + this.logDir);
			return;
		}
		// Only .tmp names are listed. If several exist, the one resumed is whichever listFiles
		// returns first, since that order is unspecified.
		File[] files = rootDir.listFiles(new LogFilenameFilter());

		if (files == null || files.length == 0) {
			this.generateActiveFile();
		} else {
			// 文件名
			this.activeFile = files[0];

			String name = files[0].getName();
			// 目标文件名
			this.targetFile = new File(this.logDir
					+ "/"
					+ name.substring(0, name.length()
							- LogFilenameFilter.DEFAULT_FILTER_POSTFIX
									.length()) + this.postfix);
			// Strips the prefix and .tmp to leave the timestamp, so the name must start with the
			// prefix. A failed parse restarts the interval from now.
			name = name.substring(
					this.prefix.length(),
					name.length()
							- LogFilenameFilter.DEFAULT_FILTER_POSTFIX.length());
			try {
				this.createMillsTime = dateFormat.parse(name).getTime();
			} catch (ParseException e) {
				System.out.println("log file name is illegal " + this.format
						+ " format!");
				this.createMillsTime = System.currentTimeMillis();
			}
			try {
				this.writer = new BufferedWriter(new FileWriter(
						this.activeFile, true));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opened in append mode, so a name that already exists is continued, not truncated.
	 */
	private void generateActiveFile() {
		this.createMillsTime = System.currentTimeMillis();
		String fileName = this.prefix
				+ this.dateFormat.format(new Date(this.createMillsTime));
		this.activeFile = new File(logDir + "/" + fileName
				+ LogFilenameFilter.DEFAULT_FILTER_POSTFIX);
		this.targetFile = new File(logDir + "/" + fileName + this.postfix);
		try {
			this.writer = new BufferedWriter(new FileWriter(this.activeFile,
					true));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The writer is closed before the rename so that buffered data reaches the file first.
	 * generateActiveFile then stamps the new file with the current time.
	 */
	private void rollOver() {
		try {
			if (this.writer != null) {
				this.writer.close();
				this.writer = null;
			}

			activeFile.renameTo(targetFile);
			this.generateActiveFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class TimeRollingThread extends Thread {

		boolean isStop;

		public TimeRollingThread() {
			super("TimeRollingThread");
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}

		@Override
		public void run() {
			while (!this.isStop) {
				try {
					// 每5分钟检查一次是否需要滚动
					Thread.sleep(5 * MINUTE_MILLS);
					synchronized (TimeRollingWriter.this) {
						if (TimeRollingWriter.this.needRollOver()) {
							TimeRollingWriter.this.rollOver();
						}
					}
				} catch (Exception ex) {

				}
			}
		}

	}

	@Override
	public String getDir() {
		return logDir;
	}

	@Override
	public void close() {
	}

}
