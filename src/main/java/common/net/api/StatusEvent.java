/*
 * Immutable pair handed to StatusEventListeners: the connection whose status changed and the new
 * status value.
 */
package common.net.api;

/**
 * connection状态改变事件
 */
public class StatusEvent {
    private Connection conn;
    private int status;
    
    public StatusEvent(Connection conn, int status) {
        this.conn = conn;
        this.status = status;
    }
    
    public Connection getSource() {
        return conn;
    }
    
    public int getStatus() {
        return status;
    }
}
