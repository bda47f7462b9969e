/*
 * Reply to an active test, wrapped from received bytes; it has no body, so parsePacket only runs
 * checkPacket.
 */
package common.net.protocol.cmpp30;

import common.net.api.IllegalPacketException;

public class ActiveTestResponse extends CMPPResponsePacket{
    
    public ActiveTestResponse(byte[] packet){
        super(packet);
    }
    
    protected void parseBody()throws IllegalPacketException{
        return ;
    }
}
