/*
 * Link-check request: a header-only packet with body size 0 and sequence 0, so formatBody writes
 * nothing.
 */
package common.net.protocol.cmpp30;

public class ActiveTestRequest extends CMPPRequestPacket{
    
    public ActiveTestRequest(){
        super(0, CMPPCommand.CMPP_ACTIVE_TEST, 0);
    }
    
    protected void formatBody() {
        return ;
    }
}
