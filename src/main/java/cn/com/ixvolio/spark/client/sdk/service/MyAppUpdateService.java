/*
 * Sends an app update made of an app id and a list of Extension entries. update stores both in
 * fields and calls doQuery, and processInfo hands them to a MyAppHandler built from the portal
 * protocol and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.entity.Extension;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.List;

public class MyAppUpdateService extends BaseService {
    private String appId;
    private List<Extension> extensions;

    public MyAppUpdateService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void update(String appId, List<Extension> extensions) {
        this.appId = appId;
        this.extensions = extensions;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        // The middle argument is always null here, so only the app id and the extension list are
        // supplied.
        return appHandler.getMyAppUpdateResponse(this.appId, null, this.extensions);
    }
}
