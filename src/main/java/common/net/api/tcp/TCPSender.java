/*
 * Writes a whole length-prefixed packet to a SocketChannel after checking that the channel is open
 * and that the packet's leading int equals its limit.
 */
package common.net.api.tcp;

import common.net.api.IllegalPacketException;
import common.net.api.Sender;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;

/**
 * 基于SocketChannel的发送实现
 */
public class TCPSender implements Sender{

    /**
     * Scratch text for the error message, cleared after each use; send is synchronized, so calls
     * on one sender never share it or interleave writes.
     */
    private StringBuffer infoBuff = new StringBuffer();
    
    public synchronized void send(SelectableChannel channel, ByteBuffer packet) throws IOException, IllegalPacketException {
        if(!channel.isOpen()){
            infoBuff.append("send to [");
            infoBuff.append(channel.toString());
            infoBuff.append("] fail, the connection is close!");
            IOException e = new IOException(infoBuff.toString());
            infoBuff.setLength(0);
            throw e;
        }
        // Reads the first int as the total length, so the buffer is expected at position 0; header
        // 12 with limit 12 passes, header 20 with limit 12 throws.
        int len = packet.getInt();
        if(len != packet.limit()){
            throw new IllegalPacketException("the packet len should be "+len+",but is "+packet.limit());
        }
        // Rewinds past the length just read so the header is sent too.
        packet.position(0);
        int count = ((SocketChannel)channel).write(packet);
        // A non-blocking channel may take only part of the buffer per call, so writes repeat until
        // len bytes are counted.
        while(count < len){
            count += ((SocketChannel)channel).write(packet);
        }
    }

}
