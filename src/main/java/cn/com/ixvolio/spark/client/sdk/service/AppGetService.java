/*
 * getApp stores the app id and token and starts BaseService's background query, whose processInfo
 * sends them to AppHandler and returns its reply to the listener.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads one app; the token, when given, is sent along.
 */
public class AppGetService extends BaseService {
    private String appId;
    private String token;

    public AppGetService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getApp(String appId, String token) {
        // The arguments are kept in fields because processInfo runs later on another thread and
        // takes no parameters.
        this.appId = appId;
        this.token = token;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppResponse(this.appId, this.token);
    }
}
