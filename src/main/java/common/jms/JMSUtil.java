/*
 * Static close helpers for JMS connections, sessions, producers and consumers; each skips a null
 * argument and none of them throws, so a caller's finally block can close every resource in turn
 * even when an earlier close fails.
 */
package common.jms;

import common.log.proxy.LoggerFactory;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class JMSUtil {

    public static void closeConnection(Connection conn) {
        JMSUtil.closeConnection(conn, false);
    }

    /**
     * When stop is true the connection is stopped before it is closed, while the one-argument form
     * passes false. Unlike the other helpers, this one catches any Exception, not only
     * JMSException.
     */
    public static void closeConnection(Connection conn, boolean stop) {
        try {
            if (conn != null) {
                if (stop) {
                    conn.stop();
                }
                conn.close();
            }
        } catch (Exception e) {
            // Failures while closing are only logged at debug level
        	LoggerFactory.getLogger(JMSUtil.class).debug(e.getMessage(), e);
        }
    }

    public static void closeSession(Session session) {
        try {
            if (session != null) {
                session.close();
            }
        } catch (JMSException e) {
            LoggerFactory.getLogger(JMSUtil.class).debug(e.getMessage(), e);
        }
    }

    public static void closeMessageProducer(MessageProducer msgProducer) {
        try {
            if (msgProducer != null) {
                msgProducer.close();
            }
        } catch (JMSException e) {
            LoggerFactory.getLogger(JMSUtil.class).debug(e.getMessage(), e);
        }
    }

    public static void closeMessageConsumer(MessageConsumer consumer) {
    	try {
    		if (consumer != null) {
    			consumer.close();
    		}
    	} catch (JMSException e) {
            LoggerFactory.getLogger(JMSUtil.class).debug(e.getMessage(), e);
    	}
    }
}
