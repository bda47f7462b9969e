/*
 * Base for CMPP packets: holds the command and sequence that fill the 12-byte header, the body
 * size, and the ByteBuffer with the encoded form. Request subclasses build that buffer and
 * response subclasses wrap received bytes; isImmutableSize returning true lets a request reuse its
 * buffer across getPacket calls.
 */
package common.net.protocol.cmpp30;

import common.net.api.Packet;

import java.nio.ByteBuffer;

public abstract class CMPPPacket implements Packet{
    /** 报文头大小 */
    public static final int HEAD_SIZE = 12;
    
    /**
     * Encoded form; setPacket replaces it without checking size or position.
     */
    protected ByteBuffer packet;
    /**
     * Body length alone; getPacketSize adds HEAD_SIZE, so body 0 gives a 12-byte packet.
     */
    protected int bodySize;
    protected int command;
    protected int sequence;

    public CMPPPacket(){
        
    }
    
    public CMPPPacket(int command, int sequence){
        this.command = command;
        this.sequence = sequence;
    }
    
    /**
     * 取得报文实际大小
     */
    public int getPacketSize() {
        return HEAD_SIZE + bodySize;
    }
    
    /**
     * @return the command
     */
    public int getCommand() {
        return command;
    }
    
    /**
     * @param command the command to set
     */
    public void setCommand(int command) {
        this.command = command;
    }
    
    /**
     * @return the sequence
     */
    public int getSequence() {
        return sequence;
    }
    
    /**
     * @param sequence the sequence to set
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
    
    /**
     * @return the bodySize
     */
    public int getBodySize() {
        return bodySize;
    }
    
    public boolean isImmutableSize(){
        return true;
    }
    
    public void setPacket(ByteBuffer packet){
        this.packet = packet;
    }
}
