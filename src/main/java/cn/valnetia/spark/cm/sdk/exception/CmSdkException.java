/*
 * Checked SDK exception carrying only a message; ProcessListener.doException receives it.
 */
package cn.valnetia.spark.cm.sdk.exception;

/**
 * CM-SDK自定义异常
 *
 */
public class CmSdkException extends Exception {
    public CmSdkException(String msg) {
        super(msg);
    }
}
