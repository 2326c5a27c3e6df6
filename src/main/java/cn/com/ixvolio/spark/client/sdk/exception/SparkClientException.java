package cn.com.ixvolio.spark.client.sdk.exception;

/**
 * A failed SDK request: the server's message (or the body of a reply that was not HTTP 200, with
 * its status), or the cause that stopped the request.
 */
public class SparkClientException extends Exception {
	private int statusCode;

	public SparkClientException(String message) {
		super(message);
	}

	public SparkClientException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public SparkClientException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	public int getStatusCode() {
		return statusCode;
	}
}
