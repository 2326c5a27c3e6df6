/*
 * getAppPic records the app id and picture type, then doQuery runs processInfo on a worker thread,
 * which asks AppHandler for the pictures and hands the reply to the listener.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the pictures of one app, of one type.
 */
public class AppPicService extends BaseService {
    private String appId;
    private Integer type;

    public AppPicService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getAppPic(String appId, Integer type) {
        // Kept as fields because processInfo takes no arguments and runs later on another thread.
        this.appId = appId;
        this.type = type;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppPicResponse(this.appId, this.type);
    }
}
