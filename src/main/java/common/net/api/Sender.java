/*
 * Writes one packet buffer to a selectable channel; TCPSender is the socket-based implementation.
 */
package common.net.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;

/**
 * 向通道发送数据报
 */
public interface Sender {
    void send(SelectableChannel channel, ByteBuffer packet) throws IOException, IllegalPacketException;
}
