/*
 * Client-side message: the packet plus the ip and port it targets.
 */
package common.net.api;

/**
 * Client端的报文封装
 */
public interface Request {
    
    Packet getPacket();
    
    String getIp();
    
    int getPort();
}
