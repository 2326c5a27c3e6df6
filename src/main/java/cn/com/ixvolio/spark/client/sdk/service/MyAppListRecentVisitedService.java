/*
 * Fetches the user's recently visited app list. getRecentVisitedApps only calls doQuery, and
 * processInfo builds a MyAppHandler from the portal protocol and current token and returns its
 * recent-list Response. There are no fields, so every call sends the same request.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyAppListRecentVisitedService extends BaseService {
    public MyAppListRecentVisitedService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getRecentVisitedApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListRecentResponse();
    }
}
