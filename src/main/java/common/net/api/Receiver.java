/*
 * Reads one incoming packet from a selectable channel and returns it as a ByteBuffer.
 */
package common.net.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;

/**
 * 
 * 从 socketChannel 中读取输入
 *
 */
public interface Receiver {
    ByteBuffer receive(SelectableChannel channel) throws IOException, IllegalPacketException;
}
