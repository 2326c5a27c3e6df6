/*
 * Fetches the user's pending app list. getPendingApps only calls doQuery, and the processInfo
 * override builds a MyAppHandler from the portal protocol and the current token and returns its
 * pending-list Response.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyAppListPendingService extends BaseService {
    public MyAppListPendingService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getPendingApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListPendingResponse();
    }
}
