/*
 * Checked exception for PIN failures, built from a message, a cause, or both, unchanged.
 */
package cn.com.ixvolio.jcee.cm.exception;

public class InvalidPinException extends Exception {

	public InvalidPinException(String mess) {
		super(mess);
	}

	public InvalidPinException(Throwable e) {
		super(e);
	}

	public InvalidPinException(String mess, Throwable ex) {
		super(mess, ex);
	}

}
