/*
 * Tests the CMPP 3.0 client against a local gateway and checks the byte layout of its packets.
 * Packets that the gateway sends back reach Handlers, whose handlers push each command and body
 * onto the shared received queue. The end-to-end test takes them from there in arrival order:
 * first the SUBMIT response, then the delivery report. The other tests build or parse packets in
 * memory, or send one over a local socket pair, with no gateway.
 */
package common.net.protocol.cmpp30;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import common.net.api.IllegalPacketException;
import common.net.api.ServHandler;
import common.net.api.ServHandlerFactory;
import common.net.api.tcp.TCPSender;
import common.security.MD5;
import common.util.NumberUtil;
import ismg.StubIsmg;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class CMPPTest {

	/**
	 * Shared by every handler instance and every test, each entry holds the command and the raw
	 * body, in arrival order.
	 */
	static final BlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();

	/** The caller's handlers: each packet the gateway sends is queued with its command. */
	public static class Handlers extends ServHandlerFactory {
		public ServHandler getServHandler(int command) {
			return new CMPP30ServHandler() {
				public void service(byte[] in, OutputStream out) {
					received.add(new Object[] { getCommand(), in });
				}
			};
		}
	}

	@BeforeClass
	public static void nameHandlerFactory() {
		// Named before any test runs, so that the handlers the proxy creates for incoming packets
		// are Handlers.
		System.setProperty("ServHandlerFactory", Handlers.class.getName());
	}

	@Test
	public void submitIsAnsweredAndReported() throws Exception {
		// Port 0 picks a free port, and the gateway expects this source address and secret.
		StubIsmg ismg = new StubIsmg(0, "901234", "secret");
		try {
			CMPPProxy proxy = new CMPPProxy("127.0.0.1", ismg.getPort(), "901234", "secret", "10658888");
			SubmitRequest req = new SubmitRequest();
			// Asks for a delivery report, which arrives later as a DELIVER packet.
			req.setRegistered_delivery((byte) 1);
			req.setService_id("HELP");
			req.setDestUser_tl((byte) 1);
			req.setDest_terminal_id(terminalIds("13800000000"));
			// Format 15 marks GBK text, which matches the encoding of the content below.
			req.setMsg_fmt((byte) 15);
			req.setMsg_content("你好".getBytes("GBK"));
			proxy.asynSubmit(req);

			Object[] resp = received.poll(5, TimeUnit.SECONDS);
			assertEquals(CMPPCommand.CMPP_SUBMIT_RESP, resp[0]);
			ByteBuffer body = ByteBuffer.wrap((byte[]) resp[1]);
			// The response body starts with the 8-byte message id the gateway assigned, followed
			// by a 4-byte result, which is 0 here.
			long msgId = body.getLong();
			assertEquals(0, body.getInt());

			Object[] deliver = received.poll(5, TimeUnit.SECONDS);
			assertEquals(CMPPCommand.CMPP_DELIVER, deliver[0]);
			DeliveryRequest report = new DeliveryRequest((byte[]) deliver[1]);
			report.parsePacket();
			assertEquals("10658888", report.getDest_id());
			assertNotNull(report.getMsgState());
			// The report quotes the id from the response, which links it to the submitted message.
			assertEquals(msgId, report.getMsgState().getMsg_id());
			assertEquals("DELIVRD", report.getMsgState().getStat());
			assertEquals("13800000000", report.getMsgState().getDest_terminal_id());
			// the stand-in numbers the DELIVER packet 1 and the report's SMSC sequence 2
			assertEquals(2, report.getMsgState().getSmsc_sequence());

			proxy.shutdown();
			try {
				proxy.asynSubmit(req);
				fail("a shut down proxy sends nothing");
			} catch (IOException expected) {
			}
			// the terminated session does not log in again
			Thread.sleep(300);
			assertEquals(1, ismg.getLogins());
			assertEquals(1, ismg.getTerminates());
		} finally {
			ismg.close();
		}
	}

	@Test
	public void submitBodyIsLaidOutByField() {
		SubmitRequest req = new SubmitRequest();
		req.setMsg_id(7);
		req.setService_id("HELP");
		req.setMsg_src("901234");
		req.setSrc_id("10658888");
		req.setDestUser_tl((byte) 2);
		req.setDest_terminal_id(terminalIds("13800000000", "13900000000"));
		req.setMsg_content("hello".getBytes());
		req.setLinkId("L1");
		ByteBuffer p = req.getPacket();
		// The length is a 12-byte header, 151 fixed body bytes, 32 bytes per terminal and the 5
		// content bytes. The 151 are the 107 bytes before the source id, 21 for the source id, one
		// each for the terminal count, the byte after the terminals and the content length, and 20
		// for the link id.
		assertEquals(12 + 151 + 2 * 32 + 5, p.limit());
		// The length field at offset 0 counts the whole packet, header included.
		assertEquals(p.limit(), p.getInt(0));
		assertEquals(CMPPCommand.CMPP_SUBMIT, p.getInt(4));
		assertEquals(7, p.getLong(12));
		// The byte after the message id is 1 without being set.
		assertEquals(1, p.get(12 + 8));
		p.position(12 + 12);
		assertEquals("HELP", NumberUtil.getStringFromBuffer(p, 10));
		p.position(12 + 59);
		assertEquals("901234", NumberUtil.getStringFromBuffer(p, 6));
		// Unset fee fields default to 01 and 000000.
		assertEquals("01", NumberUtil.getStringFromBuffer(p, 2));
		assertEquals("000000", NumberUtil.getStringFromBuffer(p, 6));
		// The 34 bytes between the fee code and the source id are not checked.
		p.position(12 + 107);
		assertEquals("10658888", NumberUtil.getStringFromBuffer(p, 21));
		assertEquals(2, p.get());
		assertEquals("13800000000", NumberUtil.getStringFromBuffer(p, 32));
		assertEquals("13900000000", NumberUtil.getStringFromBuffer(p, 32));
		// Skips the byte that follows the terminals.
		p.get();
		assertEquals(5, p.get());
		assertEquals("hello", NumberUtil.getStringFromBuffer(p, 5));
		assertEquals("L1", NumberUtil.getStringFromBuffer(p, 20));
		assertEquals(p.limit(), p.position());
	}

	@Test
	public void connectCarriesTheAuthenticatorAndItsAnswerIsChecked() throws Exception {
		ConnectRequest req = new ConnectRequest();
		req.setSourceAddr("901234");
		req.setShareSecret("secret");
		req.setTimestamp("0102030405");
		ByteBuffer p = req.getPacket();
		// A body of 27 bytes: 6 for the source address, 16 for the authenticator, one byte that is
		// 0x30 here, and 4 for the timestamp.
		assertEquals(12 + 27, p.limit());
		assertEquals(39, p.getInt());
		assertEquals(CMPPCommand.CMPP_CONNECT, p.getInt());
		p.getInt();
		assertEquals("901234", NumberUtil.getStringFromBuffer(p, 6));
		byte[] auth = new byte[16];
		p.get(auth);
		// The authenticator is the MD5 of the source address, nine zero bytes, the secret and the
		// timestamp string.
		assertArrayEquals(MD5.md5Digest("901234\0\0\0\0\0\0\0\0\0secret0102030405".getBytes()), auth);
		assertEquals(0x30, p.get());
		// The ten-digit timestamp string goes out as its decimal value in an int.
		assertEquals(102030405, p.getInt());

		try {
			new ConnectResponse(new byte[20]).parsePacket();
			fail("a CONNECT_RESP body is 21 bytes");
		} catch (IllegalPacketException expected) {
		}
		byte[] body = new byte[21];
		// The status is read as a big-endian int from the first four bytes, so setting byte 3 to 3
		// gives 3.
		body[3] = 3;
		ConnectResponse resp = new ConnectResponse(body);
		resp.parsePacket();
		assertEquals(3, resp.getStatus());
	}

	@Test
	public void deliveredTextIsDecodedByFormat() throws Exception {
		assertEquals("hello", deliveredText(0, "hello".getBytes("US-ASCII")));
		assertEquals("你好", deliveredText(8, "你好".getBytes("UTF-16BE")));
		assertEquals("你好", deliveredText(15, "你好".getBytes("GBK")));
	}

	@Test
	public void senderChecksTheLengthAndWritesTheWholePacket() throws Exception {
		ServerSocketChannel server = ServerSocketChannel.open();
		server.bind(new InetSocketAddress("127.0.0.1", 0));
		SocketChannel client = SocketChannel.open(server.getLocalAddress());
		SocketChannel peer = server.accept();
		try {
			TCPSender sender = new TCPSender();
			try {
				// A 16-byte buffer whose length field says 12 is refused, because the length field
				// must equal the packet's size.
				sender.send(client, (ByteBuffer) ByteBuffer.allocate(16).putInt(12).rewind());
				fail("the length field must match the packet");
			} catch (IllegalPacketException expected) {
			}
			ByteBuffer packet = new ActiveTestRequest().getPacket();
			sender.send(client, packet);
			// An active test packet is the 12-byte header alone, and the read loops until all of
			// it has arrived.
			ByteBuffer got = ByteBuffer.allocate(12);
			while (got.hasRemaining()) {
				peer.read(got);
			}
			assertEquals(CMPPCommand.CMPP_ACTIVE_TEST, got.getInt(4));
		} finally {
			client.close();
			peer.close();
			server.close();
		}
	}

	private static String deliveredText(int fmt, byte[] content) throws Exception {
		// Lays out a DELIVER body: the message id, a 21-byte destination id, a 10-byte service id,
		// three bytes ending in the format, a 32-byte source terminal, three bytes ending in the
		// content length, the content, and a 20-byte link id.
		ByteBuffer buf = ByteBuffer.allocate(8 + 21 + 10 + 3 + 32 + 3 + content.length + 20);
		buf.putLong(1);
		NumberUtil.string2bytes("10658888", 21, buf);
		NumberUtil.string2bytes("HELP", 10, buf);
		buf.put((byte) 0).put((byte) 0).put((byte) fmt);
		NumberUtil.string2bytes("13800000000", 32, buf);
		buf.put((byte) 0).put((byte) 0).put((byte) content.length);
		buf.put(content);
		NumberUtil.string2bytes("L1", 20, buf);
		DeliveryRequest req = new DeliveryRequest(buf.array());
		req.parsePacket();
		assertEquals("L1", req.getLinkId());
		return req.getMsg_content();
	}

	private static byte[] terminalIds(String... numbers) {
		// Each number fills its own 32-byte slot, one after another, in the order given.
		ByteBuffer buf = ByteBuffer.allocate(32 * numbers.length);
		for (String number : numbers) {
			NumberUtil.string2bytes(number, 32, buf);
		}
		return buf.array();
	}
}
