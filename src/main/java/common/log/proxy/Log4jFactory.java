/*
 * Log4j backend for LoggerFactory: it hands out Log4j wrappers and configures log4j from a
 * .properties or .xml file, optionally watched for changes, or else with the basic console setup.
 * It also keeps two pieces of static state for the package: the log root path and an error-code
 * message table loaded through ErrInfoInitiator. doConfigure returns itself on success and returns
 * null only when a named config file does not exist, and LoggerFactory stores that result as its
 * factory.
 */
package common.log.proxy;

import common.log.constants.LogConstants;
import common.log.proxy.config.ErrInfoInitiator;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

public class Log4jFactory extends LoggerFactory {

    /**
     * Defaults to the current directory and is replaced only when doConfigure gets a non-null root
     * path; package code reads it through getLogRootPath.
     */
    private static String appRootPath = ".";

    /**
     * Null until one of the loadErrorInfo methods succeeds; until then getErrorMsg returns an
     * empty string.
     */
    private static ErrInfoInitiator errInfo;

    @Override
    protected JLogger doGetLogger(Class className) {
        return new Log4j(className);
    }

    @Override
    protected LoggerFactory doConfigure(String file, String refresh, String logRootPath) {
        if (logRootPath != null) {
            appRootPath = logRootPath;
        }

        if (file != null && !file.equals("")) {
            // Forward slashes become the platform separator, so "conf/log4j.xml" becomes
            // "conf\log4j.xml" on Windows; the existence check uses this converted path.
            String configFile = file.replace('/', LogConstants.FILE_SEP.charAt(0));

            System.err.println("Config file:" + configFile);
            File confFile = new File(configFile);
            if (!confFile.exists()) {
                System.err.println("log4j.xml not found, configure fail!");
                return null;
            }
            System.err.println("refresh time:" + refresh);
            try {
                if (refresh != null && !refresh.equals("")) {
                    // The refresh value is in seconds and is multiplied by 1000 for the watch
                    // delay, so "60" rechecks the file every 60000 ms. A name ending in neither
                    // .properties nor .xml configures nothing here.
                    long period = Long.parseLong(refresh);
                    if (configFile.endsWith(".properties")) {
                        PropertyConfigurator.configureAndWatch(configFile, period * 1000);
                    } else if (configFile.endsWith(".xml")) {
                        DOMConfigurator.configureAndWatch(configFile, period * 1000);
                    }
                } else {
                    doConfigLog(file);
                }
            } catch (NumberFormatException e) {
                doConfigLog(file);
                System.err.println("refresh period is not long type:" + refresh);
                System.err.println("Config log successfully");
            }
            return this;
        }
        // With no file name at all, log4j gets its basic console configuration.
        doConfigLog();
        return this;
    }

    private void doConfigLog(String file) {
        if (file != null && !file.equals("")) {
            if (file.endsWith(".properties")) {
                PropertyConfigurator.configure(file);
            } else if (file.endsWith(".xml")) {
                DOMConfigurator.configure(file);
            }
            System.err.println("load log config successfully");
        } else {
            System.err.println("log4j.xml not set,configure fail!");
        }
    }

    private void doConfigLog() {
        BasicConfigurator.configure();
        System.err.println("config default log successfully");
    }

    public static void loadErrorInfo(String file) {
        if (file != null && !file.equals("")) {
            String configFile = file.replace('/', LogConstants.FILE_SEP.charAt(0));

            System.err.println("Error Msg File:" + configFile);
            File confFile = new File(configFile);
            if (!confFile.exists()) {
                System.err.println("error.properties not found");
                return;
            }
            errInfo = new ErrInfoInitiator();
            errInfo.loadErrorInfo(configFile);
            System.err.println("load error info successfully");
        } else {
            System.err.println("error.properties not set");
        }
    }

    public static void loadErrorInfo(InputStream is) {
        if (is == null) {
            System.err.println("error.properties not set");
            return;
        }

        errInfo = new ErrInfoInitiator();
        errInfo.loadErrorInfo(is);
        System.err.println("load error info successfully");

    }

    static String getErrorMsg(int errorCode) {
        if (errInfo == null) {
            System.err.println("error message not initialized");
            return "";
        } else {
            return errInfo.getErrMsg(errorCode);
        }
    }

    static String getLogRootPath() {
        return appRootPath;
    }

    @Override
    protected void doCloseAllLog(JLogger log) {
        // The cast expects a logger made by this factory. Setting the repository threshold to OFF
        // silences every logger in that repository, not only this one.
        Logger logger = ((Log4j) log).getInternalLog();
        logger.getLoggerRepository().setThreshold(Level.OFF);
    }

    @Override
    protected void doReleaseAllLog() {
        LogManager.shutdown();
    }
}
