/*
 * Carries the result of one XHttpClient call: whether the status was 200 and, only then, the body
 * as a string or as bytes.
 */
package cn.com.ixvolio.jcee.common.base.http;

import org.apache.http.HttpStatus;

/**
 * 广义 Http 响应对象
 */
public class XHttpResponse {
    private byte[] binaryResponse;
    private String response;
    private boolean success = false;
    private String errorCode;

    /**
     * Only 200 counts as success. Any other status is kept as its decimal string, e.g. 404 gives
     * errorCode "404". Both body fields stay null until the client sets one.
     */
    protected XHttpResponse(int status) {
        if (status == HttpStatus.SC_OK) {
            success = true;
        } else {
            errorCode = String.valueOf(status);
        }
    }

    public boolean isFailed() {
        return !success;
    }

    public String getStringResponse() {
        return this.response;
    }

    public byte[] getBinaryResponse() {
        return this.binaryResponse;
    }

    public String getErrorCode() {
        return errorCode;
    }

    protected void setBinaryResponse(byte[] binaryResponse) {
        this.binaryResponse = binaryResponse;
    }

    protected void setResponse(String response) {
        this.response = response;
    }
}
