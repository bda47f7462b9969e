package common.net.api;

/**
 * Server端的报文封装
 */
public class Response {
    
}
