/*
 * Hands out Connections, either at once or blocking with an optional timeout; it is set up by init
 * and torn down by destroy.
 */
package common.net.api;

public interface ConnectionManager {
	
	public abstract Connection getConnection() throws Exception;
	
	public abstract Connection getConnectionBlock() throws Exception;
	
	public abstract Connection getConnectionBlock(long timeout) throws Exception;
	
	public abstract ConnectionContext getConnectionContext();
	
	public abstract void init() throws Exception;
	
	public abstract void destroy();
	
}
