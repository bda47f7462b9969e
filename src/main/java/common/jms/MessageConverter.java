/*
 * Callback that builds the outgoing JMS Message from the sending session.
 */
package common.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

public interface MessageConverter {
    /**
     * 将业务对象封装为Message对象
     */
    public Message toMessage(Session session) throws JMSException;
}
