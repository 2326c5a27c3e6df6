package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

/** Receives a service's reply, or its failure, on the main thread. */
public interface OnDataListener<T> {
	void onData(T object);

	void onException(SparkClientException e);
}
