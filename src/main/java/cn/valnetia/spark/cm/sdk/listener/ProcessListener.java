package cn.valnetia.spark.cm.sdk.listener;

import cn.valnetia.spark.cm.sdk.exception.CmSdkException;

/**
 * 进程监听器
 *
 */
public interface ProcessListener<T> {
    //结束
    void doFinish(T result, String id);

    //捕获错误
    void doException(CmSdkException exception);
}
