/*
 * Sets the auto-authorization flag for one app. setAutoAuth stores the app id and flag in fields,
 * then calls doQuery, and processInfo passes both to a MyAppHandler built from the portal protocol
 * and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyAppSetAutoAuthService extends BaseService {
    private String appId;
    private Integer auto;

    public MyAppSetAutoAuthService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void setAutoAuth(String appId, Integer auto) {
        this.appId = appId;
        this.auto = auto;
        // Both fields are assigned before doQuery, so processInfo sends this call's values; they
        // stay on the instance until the next setAutoAuth.
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppSetAutoAuthResponse(this.appId, this.auto);
    }
}
