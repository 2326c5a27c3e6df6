package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

/** The outcome of a login with authorisation, on the main thread. */
public interface OnAuthorizationListener {
	/** A third-party client was granted this authorisation code. */
	void onAuthorizationCode(String oauthCode);

	/** Logged in to the platform; the cookie and the access token are stored. */
	void onAuthorizationSpark();

	/** Logged in, but the user has not yet authorised the client. */
	void onUnAuthorization();

	void onException(SparkClientException e);
}
