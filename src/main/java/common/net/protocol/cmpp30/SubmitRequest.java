/*
 * Builds a CMPP_SUBMIT body whose size varies per message. countBodySize takes 151 fixed bytes
 * plus 32 per destination plus the content length, and formatBody writes every field at its fixed
 * width in wire order, so the two must change together. Callers set destUser_tl, a
 * dest_terminal_id array of 32 bytes per destination and non-null content before formatting. The
 * defaults give a single-part, level-1, UCS2 message.
 */
package common.net.protocol.cmpp30;

import common.util.NumberUtil;

public class SubmitRequest extends CMPPRequestPacket {
	/**
	 * Written as 8 raw bytes; this class never assigns it itself.
	 */
	private long msg_id;
	/**
	 * pk_total and pk_number both 1 describe a message sent in one part.
	 */
	private byte pk_total = 0x01;
	private byte pk_number = 0x01;
	private byte registered_delivery;
	private byte msg_level = 0x01;// 信息级别
	private String service_id;// 业务标识
	private byte fee_userType;// {0,1,2 3} 计费用户类型字段0：对目的终端MSISDN计费；1：对源终端MSISDN计费； 2：对SP计费;3：表示本字段无效，对谁计费参见Fee_terminal_Id字段。
	private String fee_terminal_id;// 费用计算用的号码
	private byte fee_terminal_type;// 0:真实号码;1:伪码。
	private byte tp_pid;// {0,1}	GSM协议类型（参见GSM03.40中的9.2.3.9）
	private byte tp_udhi;// GSM协议类型。详细解释请参考GSM03.40中的9.2.3.23，仅使用1位，右对齐
	private byte msg_fmt = 0x08;// 信息格式 0：ASCII串 3：短信写卡操作 4：二进制信息 8：UCS2编码 15：含GB汉字 
	private String msg_src;// 信息内容来源
	private String feeType = "01";// 资费类别 01：对“计费用户号码”免费 //02：对“计费用户号码”按条计信息费 //03：对“计费用户号码”按包月收取信息费
	private String feeCode = "000000"; // 资费代码 (以分为单位)
	private String valid_time;// 17
	private String at_time;// 17
	private String src_id;
	private byte destUser_tl;// 接收信息的用户数量
	private byte[] dest_terminal_id; // 接收短信的手机号码，每个32字节
	private byte dest_terminal_type;
	private byte[] msg_content;
	private String linkId;// 点播业务用到(信息点标识?)

	public SubmitRequest() {
		// The body size 0 is replaced by countBodySize.
		super(0, CMPPCommand.CMPP_SUBMIT, 0);
	}

	/**
	 * False marks the body size as varying, with countBodySize computing it per message.
	 */
	public boolean isImmutableSize() {
		return false;
	}

	/**
	 * 151 is the sum of the fixed fields: 8 + 1 + 1 + 1 + 1 + 10 + 1 + 32 + 1 + 1 + 1 + 1 + 6 + 2
	 * + 6 + 17 + 17 + 21 + 1 + 1 + 1 + 20. For example, 2 destinations and 70 content bytes give
	 * 151 + 64 + 70 = 285.
	 */
	protected void countBodySize() {
		this.bodySize = 151 + 32 * this.destUser_tl + this.msg_content.length;
	}

	/**
	 * msg_content and dest_terminal_id must be non-null here, since both are put whole into the
	 * buffer that countBodySize sized.
	 */
	protected void formatBody() {
		packet.putLong(this.msg_id);// msg_id
		packet.put(this.pk_total);// pk_total
		packet.put(this.pk_number);// pk_number
		packet.put(this.registered_delivery);// register_delivery
		packet.put(this.msg_level);// msg_level
		// Each text field goes through NumberUtil with its wire width, here 10, matching the
		// widths summed in countBodySize.
		NumberUtil.string2bytes(this.service_id, 10, packet);// service_id
		packet.put(this.fee_userType);// fee_userType
		NumberUtil.string2bytes(this.fee_terminal_id, 32, packet);// fee_terminal_id
		packet.put(this.fee_terminal_type);// fee_terminal_type
		packet.put(this.tp_pid);// tp_pid
		packet.put(this.tp_udhi);// tp_udhi
		packet.put(this.msg_fmt);// msg_fmt
		NumberUtil.string2bytes(this.msg_src, 6, packet);// msg_src
		NumberUtil.string2bytesWithAscii(this.feeType, 2, packet);// feeType
		NumberUtil.string2bytesWithAscii(this.feeCode, 6, packet);// feeCode
		NumberUtil.string2bytes(this.valid_time, 17, packet);// valid_time
		NumberUtil.string2bytes(this.at_time, 17, packet);// at_time
		NumberUtil.string2bytes(this.src_id, 21, packet);// src_id
		packet.put(this.destUser_tl);// destUser_tl
		// Written whole, so its length must equal 32 * destUser_tl or the body no longer matches
		// countBodySize.
		packet.put(this.dest_terminal_id);// dest_terminal_id
		packet.put(this.dest_terminal_type);// dest_terminal_type
		// The cast keeps the low 8 bits, so only lengths up to 255 fit; 140 goes out as byte -116.
		packet.put((byte) this.msg_content.length);// msg_length
		packet.put(this.msg_content);// msg_content
		NumberUtil.string2bytes(this.linkId, 20, packet);// linkId
	}

	public String getAt_time() {
		return at_time;
	}

	public void setAt_time(String at_time) {
		this.at_time = at_time;
	}

	public byte[] getDest_terminal_id() {
		return dest_terminal_id;
	}

	public void setDest_terminal_id(byte[] dest_terminal_id) {
		this.dest_terminal_id = dest_terminal_id;
	}

	public byte getDest_terminal_type() {
		return dest_terminal_type;
	}

	public void setDest_terminal_type(byte dest_terminal_type) {
		this.dest_terminal_type = dest_terminal_type;
	}

	public byte getDestUser_tl() {
		return destUser_tl;
	}

	public void setDestUser_tl(byte destUser_tl) {
		this.destUser_tl = destUser_tl;
	}

	public String getFee_terminal_id() {
		return fee_terminal_id;
	}

	public void setFee_terminal_id(String fee_terminal_id) {
		this.fee_terminal_id = fee_terminal_id;
	}

	public byte getFee_terminal_type() {
		return fee_terminal_type;
	}

	public void setFee_terminal_type(byte fee_terminal_type) {
		this.fee_terminal_type = fee_terminal_type;
	}

	public byte getFee_userType() {
		return fee_userType;
	}

	public void setFee_userType(byte fee_userType) {
		this.fee_userType = fee_userType;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public byte[] getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(byte[] msg_content) {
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

	public byte getMsg_level() {
		return msg_level;
	}

	public void setMsg_level(byte msg_level) {
		this.msg_level = msg_level;
	}

	public String getMsg_src() {
		return msg_src;
	}

	public void setMsg_src(String msg_src) {
		this.msg_src = msg_src;
	}

	public byte getPk_number() {
		return pk_number;
	}

	public void setPk_number(byte pk_number) {
		this.pk_number = pk_number;
	}

	public byte getPk_total() {
		return pk_total;
	}

	public void setPk_total(byte pk_total) {
		this.pk_total = pk_total;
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

	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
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

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}
}
