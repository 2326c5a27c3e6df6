package cn.com.ixvolio.jcee.common.base.http;

/**
 * Any failure of an XHttpClient request, with its cause.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
