/*
 * Requests the download ranking through a fresh AppHandler on BaseService's worker thread and
 * delivers the reply to the listener on the main thread.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the download ranking (first page).
 */
public class AppListRankService extends BaseService {
    public AppListRankService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * Returns at once; the result arrives later through the listener.
     */
    public void getRankedApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppListRankResponse(-1);
    }
}
