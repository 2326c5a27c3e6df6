/*
 * Fetches the CA root list. getCaRootList only calls doQuery, and processInfo asks a MyHandler
 * built from the portal protocol and current token for the root-list Response.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyCaRootService extends BaseService {
    public MyCaRootService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getCaRootList() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyHandler myHandler = new MyHandler(Constants.getPortalProtocol(), this.getToken());
        return myHandler.getCaRootResponse();
    }
}
