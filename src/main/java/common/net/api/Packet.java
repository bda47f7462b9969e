package common.net.api;

import java.nio.ByteBuffer;

/**
 * 网络通讯层数据报
 *
 */
public interface Packet {
    
    /**
     * 报文是否定长
     */
    boolean isImmutableSize();
    
    /**
     * 返回要转为网络数据格式的数据报
     */
    ByteBuffer getPacket();

    /**
     * 设置数据报
     */
    public void setPacket(ByteBuffer packet);
}
