/*
 * Queues messages in memory, and a single low-priority daemon thread writes them to a .tmp file in
 * logDir. That file is renamed to its final name when the day changes, when the interval passes or
 * when the file nears maxFileSize. The thread and close() share the writer, activeFile, targetFile
 * and createMillsTime; close() stops the thread before it drains the queue. On construction, a
 * leftover .tmp file is reopened and its start time is parsed from its name. When zipping is on,
 * leftover postfix files are zipped at thread start, and each rolled file is zipped and then
 * deleted.
 */
package common.cdr;

import common.util.FileTool;
import common.util.ZipUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A writer for time rolling file log output,and all message may be cached at buffer.<br/>
 * 日志文件的存放位置是固定的。日志滚动后的文件允许按照java.util.zip格式进行压缩。<br/>	
 * 日志文件的名字格式为{prefix}{dateFormat}{postfix}[.{sqno}]
 *
 */
public class CachableTimeRollingWriter implements CdrWriter 
{
	public static final String ZipPostfix = ".zip";
	public static final int MINUTE_MILLS = 60 * 1000;
	public static final String Default_FileName_Date_Format = "yyyyMMdd_HHmmss";
	
	public final static int DEFAULT_FILE_SIZE = 5 * 1024 *1024; //5M
	public final static int DEFAULT_TIME_INTERVAL = 10 * 60 *1000;
	public final static String DEFAULT_POSTFIX = ".cdr";
	
	/**
	 * Once the queue holds this many messages, offer refuses new ones and write drops them.
	 */
	private final static int MAX_CACHE_SIZE = 100000;  // 10w
	
	private String					format					= Default_FileName_Date_Format;
	private SimpleDateFormat 		dateFormat;
	private int 					intervalMinutes;
	private int						maxFileSize;
	private String 					logDir;
	private String 					prefix;
	private String 					postfix;
	/**
	 * The file being written now, named {prefix}{date}.tmp; targetFile holds the name it receives
	 * on roll-over.
	 */
	private File					activeFile;
	private LinkedBlockingQueue<String> msgBuffer;
	private File					targetFile;
	private Writer					writer;
	/**
	 * Start of the active file's period in epoch milliseconds; needRollOver measures both the day
	 * change and the interval from it.
	 */
	private Long					createMillsTime;
	private TimeRollingThread		rollingThread;
	private boolean					isZipCdr;
	
	/**
	 * 使用默认参数初始化一个TimeRollingLog对象。
	 * @param intervalMinutes 滚动周期。单位分钟。小于1时使用DEFAULT_TIME_INTERVAL。
	 * @param logDir log file dir
	 * @param prefix file name prefix
	 * @param postfix file name suffix
	 */
	public CachableTimeRollingWriter(int intervalMinutes,String logDir,String prefix,String postfix)
	{
		this(intervalMinutes,DEFAULT_FILE_SIZE,logDir,prefix,postfix);
	}
	
	/**
	 * 构建一个TimeRollingLog。
	 * @param intervalMinutes 滚日志间隔时间。单位分钟。超过这个值，则创建新日志文件。小于1时使用DEFAULT_TIME_INTERVAL。
	 * @param fileSize 文件大小。单位字节。超过这个值，则创建新日志文件。默认5M。
	 * @param logDir 日志文件存放目录名字。默认当前目录。
	 * @param prefix 文件名字前缀。默认''。
	 * @param postfix 文件名字后缀。默认.cdr
	 */
	public CachableTimeRollingWriter(int intervalMinutes,int fileSize,String logDir,String prefix,String postfix)
	{
		this(intervalMinutes,fileSize,logDir,prefix,postfix,Default_FileName_Date_Format,false);
	}
	
	/**
	 * 构建一个TimeRollingLog。
	 * @param intervalMinutes 滚日志间隔时间。单位分钟。超过这个值，则创建新日志文件。小于1时使用DEFAULT_TIME_INTERVAL。
	 * @param fileSize 文件大小。单位字节。超过这个值，则创建新日志文件。默认5M。
	 * @param logDir 日志文件存放目录名字。默认当前目录。
	 * @param prefix 文件名字前缀。默认''。
	 * @param postfix 文件名字后缀。默认.cdr
	 * @param dateFormat 文件名的时间格式。默认yyyyMMdd_HHmmss.如果该格式不变，且日志文件有周期性，则文件名字是重合的。
	 * 		  例如dateFormat=yyyyMMdd，那么文件按天滚日志重合，这时最好重新设置周期。
	 * @param isZipCdr 指示CDR文件是否进行zip压缩。
	 */
	public CachableTimeRollingWriter(int intervalMinutes,int fileSize,String logDir,String prefix,String postfix,String dateFormat,boolean isZipCdr)
	{
		// DEFAULT_TIME_INTERVAL is in milliseconds; the interval is in minutes.
		if(intervalMinutes<1) intervalMinutes = DEFAULT_TIME_INTERVAL / MINUTE_MILLS;
		if(fileSize<1) fileSize= DEFAULT_FILE_SIZE;
		if(postfix==null || "".equals(postfix)) postfix = DEFAULT_POSTFIX;
		if(logDir==null || "".equals(logDir)) logDir = ".";
		if(prefix==null) prefix = "";
		if(dateFormat==null) dateFormat = Default_FileName_Date_Format;
		this.format = dateFormat;
		this.intervalMinutes = intervalMinutes;
		this.maxFileSize = fileSize;
		this.logDir 	= logDir;
		this.prefix 	= prefix;
		this.postfix 	= postfix;
		this.dateFormat	= new SimpleDateFormat(format);
		this.msgBuffer	= new LinkedBlockingQueue<String>(MAX_CACHE_SIZE);
		this.isZipCdr  = isZipCdr;
		
		// Sets the active file, writer and start time that the thread relies on, so it must run
		// before the thread starts.
		init();
		
		rollingThread = new TimeRollingThread();
		// As a daemon, the thread does not keep the JVM alive on its own; close() is what writes
		// the remaining queued messages.
		rollingThread.setDaemon(true);
		rollingThread.setPriority(Thread.MIN_PRIORITY);
		rollingThread.start();
	}
	
	/**
	 * 向日志文件写入一个日志消息。如果已经关闭或者缓存已满，则忽略本次写入。
	 * @param msg 要写入的日志消息。
	 */
	public void write(String msg)
	{
		if(rollingThread!=null){
			msgBuffer.offer(msg);
		}
	}
	
	private void writeToFile() throws InterruptedException
	{
		// Waits at most five minutes, so the roll-over check below still runs every five minutes
		// even when no message arrives.
		String msg = msgBuffer.poll(60*5,TimeUnit.SECONDS);
		
		synchronized (createMillsTime)
		{
			// The roll happens before the write, so a message taken after the period has ended
			// goes into the new file.
			if(needRollOver()) 
			{
				rollOver();
			}
		}
		if(msg==null) return;
		
		synchronized (writer) 
		{
			try{
				writer.write(msg);
				writer.flush();
			}catch(IOException e)
			{
				//just ignore!
			}
		}
	}
	
	private boolean needRollOver()
	{
		// Compares the current day of month with the file's start day, so the first check after
		// midnight rolls the file.
		Calendar calendar = Calendar.getInstance();
		int date = calendar.get(Calendar.DATE);
		calendar.setTimeInMillis(createMillsTime);
		if(date!=calendar.get(Calendar.DATE)) return true;
		// With maxFileSize 10240, a 10100-byte file leaves 140 bytes, which is at most 200, so it
		// rolls. A 5000-byte file leaves 5240 and rolls only after intervalMinutes whole minutes.
		long vol = maxFileSize - activeFile.length();
		if(vol>200) //也许200Bytes就够了 
		{
			// vol is reused here for the whole minutes elapsed since createMillsTime.
			vol = (System.currentTimeMillis()-createMillsTime)/ MINUTE_MILLS;
			if(vol>=intervalMinutes) 
			{
				return true;
			}
		}else
		{
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * 初始化的对象的状态。如果初始化失败，不能进行日志写。
	 */
	private void init()
	{
		File rootDir = new File(logDir);
		if(!rootDir.exists()) rootDir.mkdirs();
		if(!rootDir.exists()) 
		{
			System.err.println("Create dir error:"+logDir);
			return;
		}
		// A file found here is treated as the active file of an earlier run, and only files[0] is
		// resumed.
		File []files = rootDir.listFiles(new LogFilenameFilter(".tmp"));
		if(files==null || files.length==0)
		{
			generateActiveFile();
		}else
		{
			activeFile		= files[0];
			String name 	= files[0].getName();
			targetFile 		= new File(logDir + "/"+ name.substring(0,name.length()-".tmp".length())+postfix);
			// Removes the prefix and .tmp, so {prefix}{date}.tmp leaves {date} for dateFormat to
			// parse.
			name = name.substring(prefix.length(),name.length()-".tmp".length());
			try
			{
				createMillsTime = dateFormat.parse(name).getTime();
			}catch(ParseException e)
			{
				System.err.println("log file name["+name+"] is illegal for "+format+" format,use current time!");
				createMillsTime = System.currentTimeMillis();
			}
			try
			{
				// Opens in append mode so that what the earlier run wrote is kept; if it cannot be
				// opened, the process exits.
				writer = new BufferedWriter(new FileWriter(activeFile,true));
			}catch(IOException e)
			{
				e.printStackTrace(System.err);
				System.err.println("System exit(1)!");
				System.exit(1);
			}
		}
	}
	
	/**
	 * 生成一个活动日志文件。但前提是活动文件不能存在，存在是不能调用的。
	 */
	private void generateActiveFile()
	{	
		createMillsTime 	= System.currentTimeMillis();
		// The name comes from the creation time, so with a coarse dateFormat two rolls in one
		// period share a name; rollOver then numbers the second one.
		String fileName		= prefix + dateFormat.format(new Date(createMillsTime));
		activeFile 			= new File(logDir + "/"+ fileName+".tmp");
		targetFile			= new File(logDir + "/"+ fileName+postfix);
		try 
		{
			writer = new BufferedWriter(new FileWriter(activeFile,true));
		} catch (IOException e) 
		{
			e.printStackTrace(System.err);
		}
	}
	
	private void rollOver()
	{
		rollOver(true);
	}
	
	/**
	 * 日志滚动
	 */
	private void rollOver(boolean createNew)
	{
		try{
			if(writer!=null)
			{
				// Closing flushes the buffered text before the file is renamed.
				writer.close();
				writer = null;
			}
			int i=1;
			// Existing targets, or their zips, get .1, .2 and so on appended to the name.
			String name = targetFile.getAbsolutePath();
			while(targetFile.exists() || (isZipCdr && zipFile(targetFile,postfix).exists()))
			{
				targetFile = new File(name+"."+i);
				i++;
			}
			// Renaming happens only after the numbering loop has found a target name that is not
			// yet taken.
			activeFile.renameTo(targetFile);
			if(isZipCdr)
			{
				zip(targetFile,postfix);
				targetFile.delete();
			}
			if(createNew)
			{
				// close() passes false here, so no new file or writer is left open.
				generateActiveFile();
			}
		}catch(IOException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * 处理文件压缩操作
	 */
	private void zipAllCdr() 
	{
		List<File> cdrFileList = FileTool.list(new File(logDir),postfix);
		if(cdrFileList==null|| cdrFileList.size()<1) return;
		File temp = null;
		try 
		{
			for(File cdrFile:cdrFileList)
			{
				// a zip of a numbered name, such as x.cdr.1.zip, is zipped already
				if(cdrFile.getName().endsWith(ZipPostfix)) continue;
				// temp names the file being zipped when an error ends the loop; the files after it
				// stay unzipped until the next start.
				temp = cdrFile;
				zip(cdrFile,postfix);
				cdrFile.delete();
			}
		} catch (Exception e) 
		{
			System.err.println("zip cdr file "+temp.getAbsolutePath()+" error!");
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * The zip name replaces the postfix at the end of the path; a numbered name keeps its number.
	 */
	private File zipFile(File cdrFile,String cdrFileNamePostfix)
	{
		String path = cdrFile.getAbsolutePath();
		if(path.endsWith(cdrFileNamePostfix)) path = path.substring(0,path.length()-cdrFileNamePostfix.length());
		return new File(path + ZipPostfix);
	}
	
	private File zip(File cdrFile,String cdrFileNamePostfix) throws IOException
	{
		File zipFile = zipFile(cdrFile,cdrFileNamePostfix);
		// Any earlier zip with the same name is deleted before the new one is written.
		zipFile.delete();
		ZipUtil.zip(cdrFile,zipFile);
		return zipFile;
	}
	
	class TimeRollingThread extends Thread
	{
		/**
		 * Volatile so that the running loop sees the flag set by close().
		 */
		volatile boolean isStop;
		
		public TimeRollingThread()
		{
			super("TimeRollingThread");
		}
		
		public boolean isStop() 
		{
			return isStop;
		}
		
		public void setStop(boolean isStop) 
		{
			this.isStop = isStop;
		}
		
		@Override
		public void run() 
		{
			if(isZipCdr)
			{
				zipAllCdr();
			}
			while(!isStop)
			{
				try{
					writeToFile();
				}catch(InterruptedException e)
				{
					// stopped by close()
				}catch(Exception e)
				{
					e.printStackTrace(System.err);
				}
			}
		}
	}

	/**
	 * 获得日志文件存放路径名
	 * @return 日志存放位置
	 */
	public String getDir() 
	{
		return logDir;
	}
	
	/**
	 * 关闭报表实例，释放资源。
	 */
	public void close() 
	{
		if(rollingThread!=null)
		{
			rollingThread.setStop(true);
			// The interrupt wakes the thread from its five-minute poll, and join waits for it so
			// that the drain below does not run alongside writeToFile.
			rollingThread.interrupt();
			try
			{
				rollingThread.join();
			}catch(InterruptedException e)
			{
				// Restores the caller's interrupt status if the wait in join was interrupted.
				Thread.currentThread().interrupt();
			}
			rollingThread = null;
		}
		// Queued messages are written, then the active file is closed and renamed without starting
		// a new one.
		try
		{
			// Stops at the first null, which means either an empty queue or no writer.
			for(String msg = msgBuffer.poll(); msg!=null && writer!=null; msg = msgBuffer.poll())
			{
				writer.write(msg);
			}
		}catch(IOException e)
		{
			e.printStackTrace(System.err);
		}
		rollOver(false);
	}
}
