package cn.com.ixvolio.jcee.cm.exception;

/**
 * 私钥不可访问异常 需要私钥才能完成的操作时抛出该异常 例如 数字签名/解密数据等需要私钥操作的时候。
 */
public class PrivateKeyNotAccessibleException extends Exception {
	
}
