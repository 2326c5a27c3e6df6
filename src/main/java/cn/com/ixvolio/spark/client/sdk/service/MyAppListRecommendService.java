/*
 * Fetches the recommended app list. getRecommendedApps only calls doQuery, and processInfo builds
 * a MyAppHandler from the portal protocol and current token and returns its recommend-list
 * Response. There are no fields, so every call sends the same request.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyAppListRecommendService extends BaseService {
    public MyAppListRecommendService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getRecommendedApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListRecommendResponse();
    }
}
