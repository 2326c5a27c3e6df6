/*
 * Revokes the user's authorization for one app. terminate stores the app id and calls doQuery, and
 * processInfo passes it to a MyAppHandler built from the portal protocol and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyAppUnauthorizedService extends BaseService {
    private String appId;

    public MyAppUnauthorizedService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void terminate(String appId) {
        // Assigned before doQuery so processInfo reads this call's id.
        this.appId = appId;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppUnauthorizeResponse(this.appId);
    }
}
