/*
 * Stand-in for a CMPP 3.0 SMS gateway (ISMG), which can't be had here. It listens on a loopback
 * port, checks the CONNECT authenticator against its spId and secret, answers SUBMIT with a
 * SUBMIT_RESP and, for registered_delivery 1, a DELIVER status report; it answers ACTIVE_TEST and
 * TERMINATE. Packet layouts are those of common.net.protocol.cmpp30.
 */
package ismg;

import common.net.protocol.cmpp30.CMPPCommand;
import common.security.MD5;
import common.util.NumberUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class StubIsmg implements CMPPCommand {

	/** offset of destUser_tl in a SUBMIT body */
	private static final int SUBMIT_DEST_OFFSET = 128;

	private final String spId;
	private final String secret;
	private final ServerSocket server;
	private final AtomicLong msgIds = new AtomicLong(1);
	private final AtomicInteger sequences = new AtomicInteger(1);
	private final AtomicInteger logins = new AtomicInteger();
	private final AtomicInteger terminates = new AtomicInteger();

	/**
	 * Listens on 127.0.0.1:port; port 0 takes a free one.
	 */
	public StubIsmg(int port, String spId, String secret) throws IOException {
		this.spId = spId;
		this.secret = secret;
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread("StubIsmg-acceptor") {
			public void run() {
				accept();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * How many logins it accepted.
	 */
	public int getLogins() {
		return logins.get();
	}

	/**
	 * How many terminate requests it answered.
	 */
	public int getTerminates() {
		return terminates.get();
	}

	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread session = new Thread("StubIsmg-session") {
					public void run() {
						serve(socket);
					}
				};
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			boolean open = true;
			while (open) {
				int size = in.readInt();
				int command = in.readInt();
				int seq = in.readInt();
				byte[] body = new byte[size - 12];
				in.readFully(body);
				switch (command) {
				case CMPP_CONNECT:
					open = connect(body, seq, out);
					break;
				case CMPP_SUBMIT:
					submit(ByteBuffer.wrap(body), seq, out);
					break;
				case CMPP_ACTIVE_TEST:
					out.write(packet(CMPP_ACTIVE_TEST_RESP, seq, new byte[1]));
					break;
				case CMPP_TERMINATE:
					terminates.incrementAndGet();
					out.write(packet(CMPP_TERMINATE_RESP, seq, new byte[0]));
					open = false;
					break;
				default:
					// responses of the client
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Status 0 for the right authenticator, 3 otherwise; a refused login closes the connection.
	 */
	private boolean connect(byte[] body, int seq, OutputStream out) throws IOException {
		ByteBuffer buf = ByteBuffer.wrap(body);
		String sourceAddr = NumberUtil.getStringFromBuffer(buf, 6);
		byte[] authenticator = new byte[16];
		buf.get(authenticator);
		buf.get();
		String timestamp = String.format("%010d", buf.getInt());
		byte[] expected = MD5.md5Digest(concat(sourceAddr.getBytes(), new byte[9], secret.getBytes(), timestamp.getBytes()));
		int status = spId.equals(sourceAddr) && Arrays.equals(expected, authenticator) ? 0 : 3;
		ByteBuffer resp = ByteBuffer.allocate(21);
		resp.putInt(status);
		resp.put(MD5.md5Digest(concat(ByteBuffer.allocate(4).putInt(status).array(), authenticator, secret.getBytes())));
		resp.put((byte) 0x30);
		out.write(packet(CMPP_CONNECT_RESP, seq, resp.array()));
		if (status == 0) {
			logins.incrementAndGet();
		}
		return status == 0;
	}

	private void submit(ByteBuffer body, int seq, OutputStream out) throws IOException {
		long msgId = msgIds.getAndIncrement();
		byte registeredDelivery = body.get(10);
		body.position(SUBMIT_DEST_OFFSET + 1);
		String destTerminalId = NumberUtil.getStringFromBuffer(body, 32);
		body.position(SUBMIT_DEST_OFFSET - 21);
		String srcId = NumberUtil.getStringFromBuffer(body, 21);

		ByteBuffer resp = ByteBuffer.allocate(12);
		resp.putLong(msgId);
		resp.putInt(0);
		out.write(packet(CMPP_SUBMIT_RESP, seq, resp.array()));
		if (registeredDelivery == 1) {
			out.write(packet(CMPP_DELIVER, sequences.getAndIncrement(), report(msgId, srcId, destTerminalId)));
		}
	}

	/**
	 * A DELIVER body carrying the DELIVRD status report of msgId.
	 */
	private byte[] report(long msgId, String srcId, String destTerminalId) {
		String now = new SimpleDateFormat("yyMMddHHmm").format(new Date());
		ByteBuffer buf = ByteBuffer.allocate(8 + 21 + 10 + 3 + 32 + 3 + 71 + 20);
		buf.putLong(msgIds.getAndIncrement());
		NumberUtil.string2bytes(srcId, 21, buf);
		NumberUtil.string2bytes(null, 10, buf);
		buf.put((byte) 0).put((byte) 0).put((byte) 0);
		NumberUtil.string2bytes(destTerminalId, 32, buf);
		buf.put((byte) 0);
		buf.put((byte) 1);
		buf.put((byte) 71);
		buf.putLong(msgId);
		NumberUtil.string2bytes("DELIVRD", 7, buf);
		NumberUtil.string2bytes(now, 10, buf);
		NumberUtil.string2bytes(now, 10, buf);
		NumberUtil.string2bytes(destTerminalId, 32, buf);
		buf.putInt(sequences.getAndIncrement());
		NumberUtil.string2bytes(null, 20, buf);
		return buf.array();
	}

	private static byte[] packet(int command, int seq, byte[] body) {
		ByteBuffer buf = ByteBuffer.allocate(12 + body.length);
		buf.putInt(12 + body.length);
		buf.putInt(command);
		buf.putInt(seq);
		buf.put(body);
		return buf.array();
	}

	private static byte[] concat(byte[]... parts) {
		int size = 0;
		for (byte[] part : parts) {
			size += part.length;
		}
		ByteBuffer buf = ByteBuffer.allocate(size);
		for (byte[] part : parts) {
			buf.put(part);
		}
		return buf.array();
	}
}
