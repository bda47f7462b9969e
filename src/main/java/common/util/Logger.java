/*
 * Writes exception traces and messages to one shared log file. The file is named by the log.out
 * system property, or error.txt by default, and is opened once in the static initializer.
 */
package common.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 日志记录，替代System.out.println("....")和e.printStackTrace()，输出到日志文件。
 * 
 */
public class Logger {

	private static PrintWriter pw = null;

	private static final String errorFileName = "error.txt";
	
	static {
		if (pw == null) {
			try {
				File file = new File(System.getProperty("log.out",errorFileName));
				if (!file.exists())
					file.createNewFile();
				// PrintWriter truncates an existing file, so each run starts with an empty log.
				pw = new PrintWriter(file);
			} catch (IOException e) {
				throw new RuntimeException("创建日志文件出错！");
			}
		}
	}

	public static void error(Exception e) {
		e.printStackTrace(pw);
		pw.flush();
	}
	
	public static void info(String msg){
		pw.write(msg);
		pw.flush();
	}
}
