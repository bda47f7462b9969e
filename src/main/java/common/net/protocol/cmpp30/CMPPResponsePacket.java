/*
 * Incoming CMPP packet wrapped around received bytes; parsePacket runs the checkPacket hook, a
 * no-op by default, and then the subclass's parseBody.
 */
package common.net.protocol.cmpp30;

import common.net.api.IllegalPacketException;

import java.nio.ByteBuffer;

public abstract class CMPPResponsePacket extends CMPPPacket {
    
    public CMPPResponsePacket(byte[] packet) {
        // wrap shares the array, so later changes to it show in the packet.
        this.packet = ByteBuffer.wrap(packet);
    }
    
    public ByteBuffer getPacket() {
        return packet;
    }
    
    public void parsePacket() throws IllegalPacketException {
        checkPacket();
        parseBody();
    }
    
    protected void checkPacket() throws IllegalPacketException {
    }
    
    protected abstract void parseBody() throws IllegalPacketException;
}
