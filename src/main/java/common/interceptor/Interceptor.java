/*
 * Declares callbacks run around the handling of a target object: before it, after it, and on
 * completion with any exception.
 */
package common.interceptor;

/**
 * 拦截器
 * 
 */
public interface Interceptor {

    public void preHandle(Object targetObject) throws Exception;

    public void postHandle(Object targetObject) throws Exception;

    public void afterCompletion(Object targetObject, Exception ex) throws Exception;

}
