/*
 * Contract for one network connection: an id and a status, sending a packet, plugging in the
 * Receiver and Sender that do the channel reads and writes, telling registered
 * StatusEventListeners of changes, closing fully or one direction at a time, and releasing it.
 */
package common.net.api;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 网络连接
 */
public interface Connection {
	
	/**
	 * Status codes returned by getStatus; the four values are distinct ints from 0 to 3.
	 */
	static final int STATUS_INIT = 0;
	static final int STATUS_CLOSE = 1;
	static final int STATUS_BUSY = 2;
	static final int STATUS_FREE = 3;
	
	/**
	 * connection 序列号
	 */
	public abstract int getId();
	
	/**
	 * connection 使用状态
	 */
	public abstract int getStatus();
	
	/**
	 * 发送数据包
	 * @param packet 要发送的报文
	 */
	public abstract void writeObject(ByteBuffer packet) throws IOException, IllegalPacketException;
	
	/**
	 * 注册Receiver
	 */
	public abstract void registerReceiver(Receiver rec);
	
	/**
	 * 注册发送Handler
	 */
	public abstract void registerSender(Sender send);
	
	/**
	 * 注册状态事件监听器
	 */
	public abstract void registerStatusEventListener(StatusEventListener listener);
	
	/**
	 * 去掉注册的状态事件监听器
	 */
	public abstract void unregisterStatusEventListener(StatusEventListener listener);
	
	/**
	 * 关闭连接
	 */
	public abstract void close();
    
	/**
	 * 关闭连接的写通道
	 */
	public abstract void closeWrite() throws IOException;
	
	/**
	 * 关闭连接的读通道
	 */
	public abstract void closeRead() throws IOException;
	
	/**
	 * 释放连接
	 */
	public abstract void release();
}
