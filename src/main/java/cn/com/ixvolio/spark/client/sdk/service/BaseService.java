package cn.com.ixvolio.spark.client.sdk.service;

import android.os.Handler;
import android.os.Looper;

import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

/**
 * A service runs its request (processInfo) off the main thread and hands the reply, or the
 * failure as a SparkClientException, to its listener on the main thread.
 */
public abstract class BaseService {
	private OnDataListener listener;

	protected void setListener(OnDataListener listener) {
		this.listener = listener;
	}

	protected void doQuery() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					result = processInfo();
				} catch (SparkClientException e) {
					result = e;
				} catch (Exception e) {
					result = new SparkClientException(e);
				}
				final Object reply = result;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (reply instanceof SparkClientException) {
							listener.onException((SparkClientException) reply);
						} else {
							listener.onData(reply);
						}
					}
				});
			}
		}).start();
	}

	protected abstract Response processInfo() throws Exception;

	/** The current OAuth2 access token (null before a login). */
	protected String getToken() {
		return MyTokenManager.getMyToken();
	}
}
