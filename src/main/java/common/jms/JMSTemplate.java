package common.jms;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;

/**
 * Wraps JMS send and receive for one connection factory, creating a connection and session per
 * call unless the caller passes its own connection.
 */
public class JMSTemplate {

    /**
     * A negative timeout makes synReceive block until a message arrives.
     */
    public static final long DEFAULT_RECEIVE_TIMEOUT = -1;
    /**
     * Holds either a Destination or a String name; whichever setter ran last wins, and the
     * matching getter returns null for the other kind.
     */
    private Object defaultDestination;

	/** qos related */
	private boolean messageIdEnabled = true;
	private boolean messageTimestampEnabled = true;
	/**
	 * When false, the timeToLive and priority fields are never applied to the producer, so
	 * provider defaults are used.
	 */
	private boolean explicitQosEnabled = false;

    private ConnectionFactory connFactory;

    private boolean isPubSubModel;

    private boolean durable;

    /**
     * Client subscription name used only for durable topic subscribers.
     */
    private String subscribeName;
    
    /** 消息发送时是否需要持久化*/
	private int deliveryMode = DeliveryMode.PERSISTENT;
	
	/**
	 * Passed as the transacted flag to every session this class creates; send and synReceive
	 * commit their session.
	 */
	private boolean isTransaction;

	/** 消息优先级 */
	private int priority = Message.DEFAULT_PRIORITY;

	/** 消息的过期时间 */
	private long timeToLive = 0;

    public JMSTemplate() {
    }

    public JMSTemplate(ConnectionFactory connectionFactory) {
        this.connFactory = connectionFactory;
    }

    /**
	 * Set the destination to be used by default on send/receive operations that
	 * do not have a destination parameter.
	 * 
	 * @see #send(String, MessageConverter)
	 */
	public void setDefaultDestination(Destination destination) {
		this.defaultDestination = destination;
	}

	/**
	 * Return the destination to be used by default on send/receive operations
	 * that do not have a destination parameter. Note that if a default
	 * destination name has been specified instead, this method will return
	 * <code>null</code>.
	 * 
	 * @see #setDefaultDestination
	 */
	public Destination getDefaultDestination() {
		return (this.defaultDestination instanceof Destination ? (Destination) this.defaultDestination
				: null);
	}

	/**
	 * Set the destination name to be used by default on send/receive operations
	 * that do not have a destination parameter. The given name will be
	 * dynamically resolved to the corresponding destination object.
	 * 
	 * @see #send(String, MessageConverter)
	 */
	public void setDefaultDestinationName(String destinationName) {
		this.defaultDestination = destinationName;
	}

	/**
	 * Return the destination name to be used by default on send/receive
	 * operations that do not have a destination parameter. Note that if a
	 * default destination has been specified, this method will return
	 * <code>null</code>.
	 * 
	 * @see #setDefaultDestinationName
	 */
	public String getDefaultDestinationName() {
		return (this.defaultDestination instanceof String ? (String) this.defaultDestination
				: null);
	}

	public void setMessageIdEnabled(boolean messageIdEnabled) {
		this.messageIdEnabled = messageIdEnabled;
	}

	public boolean isMessageIdEnabled() {
		return this.messageIdEnabled;
	}

	public void setMessageTimestampEnabled(boolean messageTimestampEnabled) {
		this.messageTimestampEnabled = messageTimestampEnabled;
	}

	public boolean isMessageTimestampEnabled() {
		return this.messageTimestampEnabled;
	}

	public void setExplicitQosEnabled(boolean explicitQosEnabled) {
		this.explicitQosEnabled = explicitQosEnabled;
	}

	public boolean isExplicitQosEnabled() {
		return this.explicitQosEnabled;
	}

	public void setDeliveryPersistent(boolean deliveryPersistent){
		this.deliveryMode = deliveryPersistent ? DeliveryMode.PERSISTENT
				: DeliveryMode.NON_PERSISTENT;
	}
	
	public void setDeliveryMode(int deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public int getDeliveryMode() {
		return this.deliveryMode;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
	
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public void send(MessageConverter msgConverter)
			throws JMSException {
		// If a Destination object was set rather than a name, this yields null and that Destination
		// is used.
		String defaultDest = getDefaultDestinationName();
		send(defaultDest, msgConverter);
	}

	public void send(String destinationName, MessageConverter msgConverter)
			throws JMSException {
		Connection conn = null;
		try {
			conn = connFactory.createConnection();
			send(destinationName, msgConverter, conn);
		} finally {
			// The connection is stopped before closing, and close failures are only logged.
			JMSUtil.closeConnection(conn, true);
		}
	}

	/**
	 * The caller keeps ownership of the connection; only the producer and session made here are
	 * closed.
	 */
	public void send(String destinationName, MessageConverter msgConverter,
			Connection conn) throws JMSException {
		Session session = null;
		Destination destination = null;
		MessageProducer producer = null;

		try {
			session = conn.createSession(isTransaction(),
					Session.AUTO_ACKNOWLEDGE);
			// A new queue or topic handle is built from the name on each call.
			destination = resolveDestinationName(session, destinationName);
			producer = createProducer(session, destination);
			// Actually send the message, on the producer's own destination.
			producer.send(msgConverter.toMessage(session));
			// a transacted session delivers the message once it commits
			if (isTransaction()) {
				session.commit();
			}
		} finally {
			JMSUtil.closeMessageProducer(producer);
			JMSUtil.closeSession(session);
		}
	}

	/**
	 * The connection is started once the listener is set. Nothing opened here is closed, so the
	 * listener keeps receiving.
	 */
	public void asynReceive(String destinationName, MessageListener receiver)
			throws JMSException {
		Connection conn = null;
		Session session = null;
		Destination destination = null;
		MessageConsumer consumer = null;
		conn = connFactory.createConnection();
		session = conn.createSession(isTransaction(), Session.AUTO_ACKNOWLEDGE);
		destination = resolveDestinationName(session, destinationName);
		consumer = createConsumer(session, destination);
		consumer.setMessageListener(receiver);
		conn.start();
	}

	public void asynReceive(String destinationName, MessageListener receiver,
			Connection conn) throws JMSException {
		Session session = null;
		Destination destination = null;
		MessageConsumer consumer = null;
		session = conn.createSession(isTransaction(), Session.AUTO_ACKNOWLEDGE);
		destination = resolveDestinationName(session, destinationName);
		consumer = createConsumer(session, destination);
		consumer.setMessageListener(receiver);
		// Starting after the listener is set means delivery begins only once the listener is in
		// place.
		conn.start();
	}

	public Message synReceive(long timeout) throws JMSException {
		String defaultDest = getDefaultDestinationName();
		return synReceive(defaultDest, timeout);
	}

	/**
	 * The connection is started to receive, and the consumer, session and connection are closed
	 * afterwards. A timeout above zero waits that many milliseconds, below zero blocks, and zero
	 * returns at once.
	 */
	public Message synReceive(String destinationName, long timeout)
			throws JMSException {
		Connection conn = null;
		Session session = null;
		Destination destination = null;
		MessageConsumer consumer = null;
		try {
			conn = connFactory.createConnection();
			session = conn.createSession(isTransaction(), Session.AUTO_ACKNOWLEDGE);
			destination = resolveDestinationName(session, destinationName);
			consumer = createConsumer(session, destination);
			conn.start();
			Message msg = null;
			if (timeout > 0) {
				msg = consumer.receive(timeout);
			} else if (timeout < 0) {
				msg = consumer.receive();
			} else {
				// non-blocking receive when the timeout is zero
				msg = consumer.receiveNoWait();
			}
			// a transacted session takes the message off the destination once it commits
			if (isTransaction()) {
				session.commit();
			}
			return msg;
		} finally {
			JMSUtil.closeMessageConsumer(consumer);
			JMSUtil.closeSession(session);
			JMSUtil.closeConnection(conn, true);
		}
	}

	protected Destination resolveDestinationName(Session session,
			String destinationName) throws JMSException {
		Destination destination = null;
		// Without a name, the default Destination is used where one is set.
		if (destinationName == null && getDefaultDestination() != null) {
			return getDefaultDestination();
		}
		// The model flag alone picks topic or queue, and the session creates the destination from
		// the name.
		destination = isPubSubModel() ? session.createTopic(destinationName)
				: session.createQueue(destinationName);
		return destination;
	}

	protected MessageProducer createProducer(Session session,
			Destination destination) throws JMSException {
		MessageProducer producer = doCreateProducer(session, destination);
		// The delivery mode is applied to every producer, whether or not explicit QoS is enabled.
		producer.setDeliveryMode(getDeliveryMode());
		if (isExplicitQosEnabled()) {
			producer.setTimeToLive(getTimeToLive());
			producer.setPriority(getPriority());
		}

		// The ID and timestamp flags are only ever turned off, never turned back on, so the
		// producer default applies when enabled.
		if (!isMessageIdEnabled()) {
			producer.setDisableMessageID(true);
		}

		if (!isMessageTimestampEnabled()) {
			producer.setDisableMessageTimestamp(true);
		}

		return producer;
	}

	protected MessageConsumer createConsumer(Session session,
			Destination destination) throws JMSException {
		MessageConsumer consumer = null;
		// A durable subscriber is used only for topics. The cast holds because
		// resolveDestinationName returns a Topic in pub/sub mode.
		if (isPubSubModel() && isDurable()) {
			Topic topic = (Topic) destination;
			consumer = session.createDurableSubscriber(topic, subscribeName);
		} else {
			consumer = session.createConsumer(destination);
		}
		return consumer;
	}

	/**
	 * Subclasses can override this to change how the producer is created; createProducer still
	 * applies the QoS settings.
	 */
	protected MessageProducer doCreateProducer(Session session,
			Destination destination) throws JMSException {
		return session.createProducer(destination);
	}

    public boolean isPubSubModel() {
        return isPubSubModel;
    }

    public void setPubSubModel(boolean isPubSubModel) {
        this.isPubSubModel = isPubSubModel;
    }

    public ConnectionFactory getConnFactory() {
        return connFactory;
    }

    public void setConnFactory(ConnectionFactory connFactory) {
        this.connFactory = connFactory;
    }

    public boolean isTransaction() {
        return isTransaction;
    }

    public void setTransaction(boolean isTransaction) {
        this.isTransaction = isTransaction;
    }

    public boolean isDurable() {
        return durable;
    }

    public void setDurable(boolean durable) {
        this.durable = durable;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
    }
}
