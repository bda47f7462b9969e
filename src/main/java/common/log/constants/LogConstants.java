/*
 * Shared string constants for the logging code; the line and file separators are read from system
 * properties once, when the class initialises.
 */
package common.log.constants;

public class LogConstants {
	
	public static final String LOG_MODULE = "_LogCenter";
	
	public static final String LOG_BACKUP_SUFFIX = ".bak";

    public static final String NEXT_LINE = System.getProperty("line.separator");

    /**
     * Log4jFactory uses only its first character as the path separator.
     */
    public static final String FILE_SEP = System.getProperty("file.separator");

    public static final String REP_MARK = "?";

    public static final String JMS_SUBSID = "myLog";

    public static final String BIZ_LOG_TYPE = "biz";

    public static final String VNETOO_LOG_TYPE = "com.vnetoo";

    public static final String COLON_SEPERATOR = ":";
}
