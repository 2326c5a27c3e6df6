/*
 * call stores the parameter and listener and starts the query; processInfo chooses the request by
 * the parameter's runtime type.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;
import cn.com.ixvolio.spark.client.sdk.param.AppListRecommendParam;

/**
 * Runs the request that its parameter object describes and hands the typed reply to the listener.
 */
public class GenericService<P> extends BaseService {
    private P param;

    public void call(P param, OnDataListener listener) {
        this.param = param;
        this.setListener(listener);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // AppListRecommendParam sets the handler's limit and passes its offset, so its defaults
        // ask for 8 apps at offset -1.
        if (param instanceof AppListRecommendParam) {
            AppListRecommendParam recommendParam = (AppListRecommendParam) param;
            AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
            appHandler.setLimit(recommendParam.getLimit());
            return appHandler.getAppListRecommendResponse(recommendParam.getOffset());
        }
        // Any other parameter, null included, fails here and reaches the listener's onException.
        throw new SparkClientException("no request for " + param);
    }
}
