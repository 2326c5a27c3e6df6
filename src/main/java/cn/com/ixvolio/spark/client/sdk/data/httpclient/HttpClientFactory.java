package cn.com.ixvolio.spark.client.sdk.data.httpclient;

import org.apache.http.client.HttpClient;

import cn.com.ixvolio.jcee.common.base.http.XHttpClientManager;

/**
 * A new HTTP client for each handler, with its own cookie store; it follows GET redirects. The
 * certificate library's client manager makes it (https through the platform's default TLS sockets,
 * checked against the host name).
 */
public class HttpClientFactory {
	public static HttpClient getNewHttpClient() {
		return XHttpClientManager.getDefaultHttpClient();
	}
}
