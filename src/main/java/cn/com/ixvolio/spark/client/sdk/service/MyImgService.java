package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

public class MyImgService extends BaseService {
    private Integer type;

    public MyImgService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * type is stored before the query starts. A null value is rejected in processInfo with a
     * SparkClientException before any handler is created.
     */
    public void getMyImg(Integer type) {
        this.type = type;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        if (this.type == null) {
            throw new SparkClientException("type is null");
        } else {
            MyHandler handler = new MyHandler(Constants.getPortalProtocol(), this.getToken());
            return handler.getImgResponse(this.type);
        }
    }
}
