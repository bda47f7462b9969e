/*
 * Holds one decoded status report, filled field by field by DeliveryRequest when
 * registered_delivery is 1: message id, 7-character stat, submit and done times, destination
 * terminal id and a sequence int. It has only getters and setters, with no checks, and fields keep
 * Java defaults until set.
 */
package common.net.protocol.cmpp30;

public class Message_State {
	private long msg_id;
	private String stat;
	private String submit_time;
	private String done_time;
	private String dest_terminal_id;
	private int smsc_sequence;

	public String getDest_terminal_id() {
		return dest_terminal_id;
	}

	public void setDest_terminal_id(String dest_terminal_id) {
		this.dest_terminal_id = dest_terminal_id;
	}

	public String getDone_time() {
		return done_time;
	}

	public void setDone_time(String done_time) {
		this.done_time = done_time;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public int getSmsc_sequence() {
		return smsc_sequence;
	}

	public void setSmsc_sequence(int smsc_sequence) {
		this.smsc_sequence = smsc_sequence;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}
}
