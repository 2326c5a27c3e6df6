package cn.com.ixvolio.online.sdk.http;

import cn.com.ixvolio.jcee.common.base.http.XHttpClientManager;

import org.apache.http.client.HttpClient;

/**
 * A new HTTP client (http and https) for each HttpClientHandler.
 */
public class HttpClientImpl {

	public HttpClient getNewHttpClient() {
		return XHttpClientManager.getDefaultHttpClient();
	}
}
