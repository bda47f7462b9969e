/*
 * Outgoing CMPP packet: getPacket lets the subclass size the body, allocates header plus body,
 * writes total length, command and sequence, lets the subclass write the body, then flips the
 * buffer. ActiveTestRequest yields 12 bytes holding 12, 8 and 0.
 */
package common.net.protocol.cmpp30;

import java.nio.ByteBuffer;

public abstract class CMPPRequestPacket extends CMPPPacket {
    public CMPPRequestPacket(int bodySize, int command, int sequence) {
        super(command, sequence);
        this.bodySize = bodySize;
    }
    
    public ByteBuffer getPacket() {
        countBodySize();
        // With immutable size the first buffer is reused, so bodySize must not grow between calls.
        if (packet == null || !isImmutableSize()) {
            packet = ByteBuffer.allocate(HEAD_SIZE + bodySize);
        }
        putHeader();
        formatBody();
        packet.flip();
        return packet;
    }
    
    protected void putHeader() {
        packet.putInt(bodySize + HEAD_SIZE);
        packet.putInt(command);
        packet.putInt(sequence);
    }
    
    /**
     * 子类可在此计算bodySize，在分配报文缓冲前调用
     */
    protected void countBodySize() {
        
    }
    
    protected abstract void formatBody();
}
