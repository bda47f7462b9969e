/*
 * Callback told of a connection's status change; it may throw any exception.
 */
package common.net.api;

/**
 * Connection状态改变事件监听者
 * 实现该接口以获得相应连接的状态改变事件
 */
public interface StatusEventListener {
    public void handle(StatusEvent event) throws Exception;
}
