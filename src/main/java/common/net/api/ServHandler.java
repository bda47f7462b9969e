package common.net.api;

import java.io.OutputStream;

/**
 * 
 * Tcp Server端的业务处理接口
 */
public interface ServHandler {
	
	/**
	 * 初始化
	 * @param ctx
	 */
	public void initContext(NetContext ctx);

	/**
	 * 服务方法
	 * @param in
	 * @param out
	 */
	public void service(byte[] in, OutputStream out);
}
