/*
 * Decodes a delivery body sent by the gateway into fields, in wire order. registered_delivery
 * chooses between a status report, read into a Message_State, and message text decoded according
 * to msg_fmt. linkId is read last in both cases. Fixed-width text fields are taken with
 * NumberUtil.getStringFromBuffer.
 */
package common.net.protocol.cmpp30;

import common.net.api.IllegalPacketException;
import common.util.NumberUtil;
import common.util.OxUtil;

public class DeliveryRequest extends CMPPResponsePacket {
	// 短消息内容一次最大为140个字节
	public static final int MAX_CONTENT_SIZE = 140;
	private long msg_id;
	private String dest_id;
	private String service_id;
	private byte tp_pid;
	private byte tp_udhi;
	/**
	 * The default 8 holds only until parseBody overwrites it from the packet.
	 */
	private byte msg_fmt = 8;
	private String src_terminal_id;
	private byte src_terminal_type;
	private byte registered_delivery;
	private byte msg_length;
	private String msg_content;
	private String linkId;
	private Message_State msgState;

	public DeliveryRequest(byte[] packet) {
		super(packet);
	}

	protected void parseBody() throws IllegalPacketException {
		// The fixed part before the content is 8 + 21 + 10 + 1 + 1 + 1 + 32 + 1 + 1 + 1 = 77
		// bytes.
		this.msg_id = packet.getLong();
		this.dest_id = NumberUtil.getStringFromBuffer(packet, 21);
		this.service_id = NumberUtil.getStringFromBuffer(packet, 10);
		this.tp_pid = packet.get();
		this.tp_udhi = packet.get();
		this.msg_fmt = packet.get();
		this.src_terminal_id = NumberUtil.getStringFromBuffer(packet, 32);
		this.src_terminal_type = packet.get();
		this.registered_delivery = packet.get();
		this.msg_length = packet.get();
		// With value 1 the content is a status report of 8 + 7 + 10 + 10 + 32 + 4 = 71 bytes, read
		// field by field instead of as text.
		if (registered_delivery == 1) {
			msgState = new Message_State();
			msgState.setMsg_id(packet.getLong());
			msgState.setStat(NumberUtil.getStringFromBuffer(packet, 7));
			msgState.setSubmit_time(NumberUtil.getStringFromBuffer(packet, 10));
			msgState.setDone_time(NumberUtil.getStringFromBuffer(packet, 10));
			msgState.setDest_terminal_id(NumberUtil.getStringFromBuffer(packet, 32));
			msgState.setSmsc_sequence(packet.getInt());
		} else {
			// Masking reads the length as unsigned, so a byte of -116 gives 140, the maximum
			// content size.
			byte[] temp = new byte[msg_length & 0xff];
			packet.get(temp);
			try {

				// Format 8 is UCS-2 at two bytes a character, so 140 bytes give 70 characters; 15
				// is GBK, and 0 or any other value is read as ASCII. trim drops leading and
				// trailing characters up to the space code, which includes zero padding.
				switch (msg_fmt) {
				case 0:
					msg_content = new String(temp, "ASCII").trim();
					break;
				case 8:
					msg_content = new String(temp, "iso-10646-ucs-2").trim();
					break;
				case 15:
					msg_content = new String(temp, "GBK").trim();
					break;
				default:
					msg_content = new String(temp, "ASCII").trim();
					break;
				}

			} catch (Exception e) {
				// If decoding throws, the raw bytes are kept as OxUtil.fromBytes text instead of
				// failing the packet.
				msg_content = OxUtil.fromBytes(temp);
			}
		}
		// 是否应用linkId字段
		this.linkId = NumberUtil.getStringFromBuffer(packet, 20);
	}

	public String getDest_id() {
		return dest_id;
	}

	public void setDest_id(String dest_id) {
		this.dest_id = dest_id;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public byte getMsg_fmt() {
		return msg_fmt;
	}

	public void setMsg_fmt(byte msg_fmt) {
		this.msg_fmt = msg_fmt;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public byte getMsg_length() {
		return msg_length;
	}

	public void setMsg_length(byte msg_length) {
		this.msg_length = msg_length;
	}

	public Message_State getMsgState() {
		return msgState;
	}

	public void setMsgState(Message_State msgState) {
		this.msgState = msgState;
	}

	public byte getRegistered_delivery() {
		return registered_delivery;
	}

	public void setRegistered_delivery(byte registered_delivery) {
		this.registered_delivery = registered_delivery;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getSrc_terminal_id() {
		return src_terminal_id;
	}

	public void setSrc_terminal_id(String src_terminal_id) {
		this.src_terminal_id = src_terminal_id;
	}

	public byte getSrc_terminal_type() {
		return src_terminal_type;
	}

	public void setSrc_terminal_type(byte src_terminal_type) {
		this.src_terminal_type = src_terminal_type;
	}

	public byte getTp_pid() {
		return tp_pid;
	}

	public void setTp_pid(byte tp_pid) {
		this.tp_pid = tp_pid;
	}

	public byte getTp_udhi() {
		return tp_udhi;
	}

	public void setTp_udhi(byte tp_udhi) {
		this.tp_udhi = tp_udhi;
	}

}
