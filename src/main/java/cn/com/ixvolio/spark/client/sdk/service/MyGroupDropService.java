package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * The query runs as soon as the object is constructed. setListener comes before doQuery so the
 * listener is already in place.
 */
public class MyGroupDropService extends BaseService {
    public MyGroupDropService(OnDataListener dataListener) {
        this.setListener(dataListener);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListAuthorizedResponse();
    }
}
