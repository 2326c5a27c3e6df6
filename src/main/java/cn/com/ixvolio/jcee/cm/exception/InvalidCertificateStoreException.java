/*
 * Checked exception for store failures, built from a message, a cause, or both, each passed
 * straight to Exception.
 */
package cn.com.ixvolio.jcee.cm.exception;

public class InvalidCertificateStoreException extends Exception {

	public InvalidCertificateStoreException(String mess) {
		super(mess);
	}

	public InvalidCertificateStoreException(Throwable e) {
		super(e);
	}

	public InvalidCertificateStoreException(String mess, Throwable ex) {
		super(mess, ex);
	}

}
