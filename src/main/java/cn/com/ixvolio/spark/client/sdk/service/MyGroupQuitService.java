package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Constructing the object starts the query. setListener runs before doQuery so the listener is
 * present.
 */
public class MyGroupQuitService extends BaseService {
    public MyGroupQuitService(OnDataListener dataListener) {
        this.setListener(dataListener);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListAuthorizedResponse();
    }
}
