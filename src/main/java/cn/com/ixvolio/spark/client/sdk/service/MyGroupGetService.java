package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * The constructor both sets the listener and starts the query, in that order. No other entry point
 * exists.
 */
public class MyGroupGetService extends BaseService {
    public MyGroupGetService(OnDataListener dataListener) {
        this.setListener(dataListener);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListAuthorizedResponse();
    }
}
