package org.ixvolio.json;

/**
 * Thrown when JSON processing fails.
 */
public class JSONException extends Exception {
	/**
	 * Checked exception that carries only a message, with no cause.
	 */
	public JSONException(String message) {
		super(message);
	}
};
