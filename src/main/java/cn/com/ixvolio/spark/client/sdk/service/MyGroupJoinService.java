package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * The query starts in the constructor. The listener is set first, so callers make no further call.
 */
public class MyGroupJoinService extends BaseService {
    public MyGroupJoinService(OnDataListener dataListener) {
        this.setListener(dataListener);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        return appHandler.getMyAppListAuthorizedResponse();
    }
}
