/*
 * Drives JMSTemplate against an embedded, non-persistent ActiveMQ broker reached through the vm
 * transport. It covers queue sends with synchronous receives, transactions, default destinations,
 * topic listeners, a durable subscription and explicit quality of service. Every template uses the
 * one static factory except the durable subscriber, which needs its own client ID.
 */
package common.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JMSTest {

	private static final String BROKER = "vm://localhost?broker.persistent=false";

	private static ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(BROKER);

	/** keeps the embedded broker up between the templates' own connections */
	private static Connection held;

	@BeforeClass
	public static void startBroker() throws JMSException {
		held = factory.createConnection();
	}

	@AfterClass
	public static void stopBroker() throws JMSException {
		held.close();
	}

	@Test
	public void queueMessageIsReceivedSynchronously() throws Exception {
		JMSTemplate template = new JMSTemplate(factory);
		template.setDefaultDestinationName("orders");
		template.send(text("order 1"));
		// Sent to and received from the default destination name, with a two-second wait.
		assertEquals("order 1", ((TextMessage) template.synReceive(2000)).getText());
		// The queue is now empty, and a zero timeout returns null instead of blocking.
		assertNull(template.synReceive("orders", 0));
	}

	@Test
	public void transactedTemplateCommitsWhatItSendsAndReceives() throws Exception {
		JMSTemplate template = new JMSTemplate(factory);
		template.setTransaction(true);
		// A transacted send stays invisible until it is committed, so receiving the message shows
		// that the template commits after sending.
		template.send("payments", text("payment 1"));
		assertEquals("payment 1", ((TextMessage) template.synReceive("payments", 2000)).getText());
		// taken once, so nothing comes back
		assertNull(template.synReceive("payments", 500));
	}

	@Test
	public void defaultDestinationIsUsedWithoutAName() throws Exception {
		JMSTemplate template = new JMSTemplate(factory);
		// A Destination object is used here instead of a name.
		template.setDefaultDestination(new ActiveMQQueue("invoices"));
		template.send(text("invoice 1"));
		assertEquals("invoice 1", ((TextMessage) template.synReceive(2000)).getText());
	}

	@Test
	public void topicMessagesReachListeners() throws Exception {
		JMSTemplate template = new JMSTemplate(factory);
		template.setPubSubModel(true);
		final BlockingQueue<String> own = new LinkedBlockingQueue<String>();
		final BlockingQueue<String> callers = new LinkedBlockingQueue<String>();
		// One listener uses the template's own connection and the other a connection the caller
		// supplies. Both are registered before the send because topic subscribers only get
		// messages published while they listen.
		template.asynReceive("news", collector(own));
		template.asynReceive("news", collector(callers), factory.createConnection());
		template.send("news", text("headline"));
		assertEquals("headline", own.poll(5, TimeUnit.SECONDS));
		assertEquals("headline", callers.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void durableSubscriberGetsWhatWasPublishedWhileAway() throws Exception {
		ActiveMQConnectionFactory subscriberFactory = new ActiveMQConnectionFactory(BROKER);
		// A durable subscription needs a client ID, so the subscriber gets its own factory.
		subscriberFactory.setClientID("subscriber");
		JMSTemplate subscriber = new JMSTemplate(subscriberFactory);
		subscriber.setPubSubModel(true);
		subscriber.setDurable(true);
		subscriber.setSubscribeName("audit");
		// This first receive registers the audit subscription and finds nothing, so the publish
		// below happens while nobody is receiving.
		assertNull(subscriber.synReceive("events", 100));

		JMSTemplate publisher = new JMSTemplate(factory);
		publisher.setPubSubModel(true);
		publisher.send("events", text("while away"));
		assertEquals("while away", ((TextMessage) subscriber.synReceive("events", 2000)).getText());
	}

	@Test
	public void explicitQosSetsPriorityModeAndTimeToLive() throws Exception {
		JMSTemplate template = new JMSTemplate(factory);
		template.setDeliveryPersistent(false);
		template.send("qos", text("plain"));
		Message plain = template.synReceive("qos", 2000);
		assertEquals(DeliveryMode.NON_PERSISTENT, plain.getJMSDeliveryMode());
		// Without explicit QoS the JMS defaults apply: priority 4 and expiration 0, which means no
		// expiry.
		assertEquals(4, plain.getJMSPriority());
		assertEquals(0, plain.getJMSExpiration());

		template.setExplicitQosEnabled(true);
		template.setPriority(7);
		template.setTimeToLive(60000);
		template.send("qos", text("urgent"));
		Message urgent = template.synReceive("qos", 2000);
		assertEquals(7, urgent.getJMSPriority());
		// With a time to live of 60000 ms, the expiration is the send time plus one minute, still
		// ahead of now.
		assertTrue(urgent.getJMSExpiration() > System.currentTimeMillis());
	}

	private static MessageConverter text(final String text) {
		// Builds the text message from whatever session the template passes in.
		return new MessageConverter() {
			public Message toMessage(Session session) throws JMSException {
				return session.createTextMessage(text);
			}
		};
	}

	private static MessageListener collector(final BlockingQueue<String> queue) {
		// Queues each message's text, and a JMSException is rethrown unchecked since onMessage
		// cannot throw it.
		return new MessageListener() {
			public void onMessage(Message message) {
				try {
					queue.add(((TextMessage) message).getText());
				} catch (JMSException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
