/*
 * Requests the recommended apps with a fixed argument of -1 and delivers the reply to the listener
 * on the main thread; GenericService with AppListRecommendParam makes the same request with a
 * chosen limit and offset.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the platform's recommended apps (first page).
 */
public class AppListRecommendService extends BaseService {
    public AppListRecommendService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getRecommendApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppListRecommendResponse(-1);
    }
}
