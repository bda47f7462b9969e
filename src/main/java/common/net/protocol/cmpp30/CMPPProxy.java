/*
 * Client front end for one CMPP 3.0 session. The constructor builds a connect request from the SP
 * id and password and creates and initialises a CMPPSession to the gateway host and port.
 * asynSubmit fills default source fields, encodes the submit request and hands the bytes to the
 * session; shutdown refuses later submits and ends the session.
 */
package common.net.protocol.cmpp30;

import common.log.proxy.JLogger;
import common.log.proxy.LoggerFactory;
import common.util.OxUtil;

import java.io.IOException;

/**
 * 
 * CMPP 3.0 连接代理类
 */
public class CMPPProxy {

    private static final JLogger log = LoggerFactory.getLogger(CMPPProxy.class);

    private CMPPSession cmppSession;

    private String ismgHost;
    private int port;
    private String spId;
    private String pwd;
    private boolean isShutdown;
    private String smServiceNumber;

    public CMPPProxy(String ismgHost, int port, String spId, String pwd, String smServiceNumber) {

        this.ismgHost = ismgHost;
        this.port = port;
        this.spId = spId;
        this.pwd = pwd;
        this.smServiceNumber = smServiceNumber;

        // 构建连接包
        ConnectRequest loginPacket = new ConnectRequest();
        loginPacket.setSourceAddr(this.spId);
        loginPacket.setShareSecret(this.pwd);
        cmppSession = new CMPPSession(this.ismgHost, this.port, loginPacket);
        cmppSession.init();
    }

    /**
     * 提交短信息
     * 
     * @param req
     * @throws IOException
     */
    public void asynSubmit(SubmitRequest req) throws IOException {

        // Defaults are filled in before the shutdown check, so the request is altered even when
        // the submit then throws.
        if (req.getMsg_src() == null || "".equals(req.getMsg_src())) {
            req.setMsg_src("000000");
        }

        if (req.getSrc_id() == null || "".equals(req.getSrc_id())) {
            req.setSrc_id(smServiceNumber);
        }
        if (isShutdown)
            throw new IOException("CMPPProxy shutdown!");

        // array() ignores the flipped position and limit and returns the whole backing array.
        byte[] packet = req.getPacket().array();

        // The string form of the bytes is built only when debug logging is on.
        if (log.isDebugEnabled())
            log.debug("MT:" + OxUtil.fromBytes(packet));

        cmppSession.send(packet);
    }

    /**
     * 关闭代理并结束会话
     */
    public void shutdown() {
        // The flag is set first so submits arriving during termination are refused.
        isShutdown = true;
        cmppSession.terminal();
    }
}
