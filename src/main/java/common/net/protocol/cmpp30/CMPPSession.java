/*
 * Keeps one TCP session with a gateway. init connects and logs in, retrying until the connect
 * response has status 0, then starts a receiver thread. That thread reads each packet as length,
 * command and sequence ints plus a body, answers active tests itself and passes other commands to
 * handlers from ServHandlerFactory. The volatile healthy flag ties the parts together: a status-0
 * login sets it, destroySocket clears it, send refuses to write while it is false, and the
 * receiver loops only while it is true. Timeouts and read errors reconnect on the receiver thread.
 */
package common.net.protocol.cmpp30;

import common.log.proxy.JLogger;
import common.log.proxy.LoggerFactory;
import common.net.api.IllegalPacketException;
import common.net.api.ServHandlerFactory;
import common.util.NumberGenerator;
import common.util.OxUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * 与网关建立和维护CMPPSession
 */
public class CMPPSession {
	private static final JLogger log = LoggerFactory.getLogger(CMPPSession.class);
	// 包头12字节，最大包为CMPP_SUBMIT：151字节固定部分 + 255个32字节号码 + 255字节内容
	private static final int HEADER_SIZE = CMPPPacket.HEAD_SIZE;
	/**
	 * With a 12-byte header this is 12 + 151 + 8160 + 255 = 8578; checkPacketSize rejects any
	 * length prefix outside 12..8578 before a body is allocated.
	 */
	private static final int MAX_PACKET_SIZE = HEADER_SIZE + 151 + 32 * 255 + 255;

	private String host;
	// ismg服务端口号
	private int port;
	private CMPPPacket loginPacket;
	private Socket socket;
	private DataInputStream in;
	private OutputStream out;
	private volatile boolean healthy;
	private CMPPReceiver rcvThread;
	private int timeOutTimes;

	public CMPPSession(String host, int port, ConnectRequest loginPacket) {
		this.host = host;
		this.port = port;
		this.loginPacket = loginPacket;
	}

	public boolean isHealthy() {
		return healthy;
	}

	/**
	 * 初始化连接，并登录网关
	 * 
	 */
	public void init() {
		// Retries with no delay or limit, so init blocks its caller until a login returns status
		// 0; failures are only logged.
		do {
			try {
				initISMG();
			} catch (java.io.IOException e) {
				log.error("Connect ISMG host[" + host + ":" + port + "] err:" + e.getMessage());
			}
		} while (!healthy);
		// Ok!!! create socket receive packet thread:
		if (healthy) {
			// Started only here; reInit runs on this receiver thread and returns with healthy
			// true, so the run loop resumes on the new streams.
			rcvThread = new CMPPReceiver();
			rcvThread.setDaemon(false);
			rcvThread.setPriority(Thread.MAX_PRIORITY);
			rcvThread.start();
		}
	}

	private void reInit() {
		do {
			try {
				initISMG();
			} catch (java.io.IOException e) {
				log.error("Reconnect ISMG host[" + host + ":" + port + "] err:" + e.getMessage());
			}
		} while (!healthy);
	}

	/**
	 * 建立网关连接并登陆
	 * 
	 * @throws IOException
	 */
	private void initISMG() throws IOException {
		destroySocket();
		socket = new Socket();
		// Linger 0 makes close reset the connection at once instead of waiting for unsent data.
		socket.setSoLinger(true, 0);
		// Bounds login's reads and makes the receiver's readInt throw SocketTimeoutException,
		// which drives the active-test cycle.
		socket.setSoTimeout(50000);
		socket.connect(new InetSocketAddress(host, port));
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();

		ConnectResponse resp = this.login();
		log.info("Connect ISMG[" + host + ":" + port + "] err=" + resp.getStatus());
		// A non-zero status leaves healthy false, so the calling loop connects and logs in again.
		healthy = (resp.getStatus() == 0);
	}

	private void destroySocket() {
		healthy = false;
		try {
			if (in != null) {
				in.close();
			}
		} catch (java.io.IOException e) {
		}
		in = null;
		try {
			if (out != null) {
				out.close();
			}
		} catch (java.io.IOException e) {
		}
		out = null;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			log.info("close socket error!");
		}
		socket = null;
	}

	public void handleActiveTestResponse() {
		timeOutTimes = 0;
	}

	/**
	 * One 13-byte buffer a session: 12-byte header plus one reserved byte. Only the session's
	 * receiver thread fills it.
	 */
	private final ByteBuffer activeRespPacket = ByteBuffer.allocate(13);

	/**
	 * 应答网关激活测试
	 * 
	 */
	public void responseActiveTest(int sequence) throws IOException {

		// The length field is the capacity, 13. flip resets the position to 0 so the next call
		// overwrites the same bytes, and array() sends all 13.
		activeRespPacket.putInt(activeRespPacket.capacity());
		activeRespPacket.putInt(CMPPCommand.CMPP_ACTIVE_TEST_RESP);
		activeRespPacket.putInt(sequence);
		activeRespPacket.put((byte) 0);
		activeRespPacket.flip();
		send(activeRespPacket.array());		
	}

	/**
	 * One a session; its sequence is overwritten before each send.
	 */
	private final ActiveTestRequest activeReq = new ActiveTestRequest();
	/*
	 * 是否大于3次超时
	 */
	public void onTimeOutHandle() {
		timeOutTimes++;
		try {
			// Count 3 means a third timeout with no active-test response in between; it is turned
			// into an IOException so it reaches the reconnect path.
			if (timeOutTimes > 2) {
				// the reconnected session counts its own timeouts
				timeOutTimes = 0;
				throw new IOException("3 times receive timeout!");
			}
			activeReq.setSequence(NumberGenerator.inc());			
			send(activeReq.getPacket().array());
			if (log.isDebugEnabled()) {
				log.debug("active test");
			}
		} catch (IOException e) {
			log.error("detected the session with ismg close:" + e.getMessage());
			// Runs on the receiver thread, so packet reading stops until a reconnect logs in.
			handleIOException(e);
		}
	}

	public void terminal() {
		// Cleared first, so the request is written to out directly, as in login, not through send.
		healthy = false;
		TerminalRequest req = new TerminalRequest();
		req.setSequence(NumberGenerator.inc());
		try {
			out.write(req.getPacket().array());			
			// Waits only for the 12-byte reply header; any IOException is ignored because the
			// socket is destroyed next either way.
			this.rcv(new byte[HEADER_SIZE], 0, HEADER_SIZE);
		} catch (IOException e) {
		}
		destroySocket();
	}

	/**
	 * Reads the reply directly, before any receiver exists; for example, a 21-byte body arrives
	 * with length 33. A malformed body becomes an IOException, so init's retry loop treats it like
	 * a network error.
	 */
	private ConnectResponse login() throws IOException {
		out.write(loginPacket.getPacket().array());
		int pkSize = in.readInt();
		checkPacketSize(pkSize);
		int command = in.readInt();
		int seq = in.readInt();
		byte[] packet = new byte[pkSize - HEADER_SIZE];
		rcv(packet, 0, packet.length);
		ConnectResponse response = new ConnectResponse(packet);
		response.setCommand(command);
		response.setSequence(seq);
		try {
			response.parsePacket();
		} catch (IllegalPacketException ie) {
			log.error("rcv login resp illegal!");
			throw new IOException("rcv login resp illegal!");
		}
		return response;
	}

	/**
	 * Also called from handler threads through the shared out; the session's lock keeps each
	 * packet whole.
	 */
	public synchronized void send(byte[] packet) throws IOException {
		if (!healthy) {
			throw new IOException("The CMPPSession close!");
		}
		out.write(packet);
	}

	/**
	 * read may return fewer bytes than asked, for example 300 bytes as 200 then 100, so it loops
	 * until len is 0; a return of -1 means the peer closed.
	 */
	public void rcv(byte[] packet, int offset, int len) throws IOException {
		int off = offset;
		int bytesRead = 0;
		while (bytesRead != -1 && len > 0) {
			bytesRead = in.read(packet, off, len);
			off += bytesRead;
			len -= bytesRead;
		}
		if (bytesRead == -1) {
			throw new IOException("InputStream close!");
		}
	}


	private static void checkPacketSize(int pkSize) throws IOException {
		if (pkSize < HEADER_SIZE || pkSize > MAX_PACKET_SIZE) {
			throw new IOException("Packet size is illegal:" + pkSize);
		}
	}

	private void handleIOException(IOException e) {
		healthy = false;
		destroySocket();
		reInit();
	}

	class CMPPReceiver extends Thread {
		private ServHandlerFactory handlerFactory = ServHandlerFactory.getInstance();

		public CMPPReceiver() {
			super("CMPP-Receiver-Thread");
		}

		@Override
		public void run() {
			while (healthy) {
				try {
					int pkSize = in.readInt();
					checkPacketSize(pkSize);
					int command = in.readInt();
					int seq = in.readInt();
					byte[] buff = new byte[pkSize - HEADER_SIZE];
					if (buff.length > 0) {
						rcv(buff, 0, buff.length);
					}
					if (log.isDebugEnabled()) {
						log.debug("command=" + OxUtil.fromInt(command));
						log.debug(OxUtil.fromBytes(buff));
					}
					if (command == CMPPCommand.CMPP_ACTIVE_TEST_RESP) {
						handleActiveTestResponse();
					} else if (command == CMPPCommand.CMPP_ACTIVE_TEST) {
						responseActiveTest(seq);
					} else {
						CMPP30ServHandler handler = (CMPP30ServHandler) handlerFactory.getServHandler(command);
						if (handler != null) {
							handler.setCommand(command);
							handler.setPkSize(pkSize);
							handler.setSeq(seq);
							// Called on this thread, so the next packet is read only after service
							// returns; the handler writes to the raw out, not through send.
							handler.service(buff, out);
						}
					}
				} catch (SocketTimeoutException ste) {
					onTimeOutHandle();
				} catch (IOException e) {
					// After terminal() the closed stream ends the loop instead of a reconnect.
					if (healthy) {
						log.error("CMPP-Receiver-Thread read occur error!");
						handleIOException(e);
					}
				}
			}
		}
	}
}
