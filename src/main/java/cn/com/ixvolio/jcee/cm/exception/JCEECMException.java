/*
 * Checked exception for this package, built from a message, a cause, or both.
 */
package cn.com.ixvolio.jcee.cm.exception;

public class JCEECMException extends Exception {

	public JCEECMException(String mess) {
		super(mess);
	}

	public JCEECMException(Throwable e) {
		super(e);
	}

	public JCEECMException(String mess, Throwable ex) {
		super(mess, ex);
	}

}
