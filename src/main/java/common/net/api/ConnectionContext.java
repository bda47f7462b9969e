package common.net.api;

/**
 * The context a ConnectionManager keeps its connections in.
 */
public interface ConnectionContext {

}
