/*
 * Saves the user's basic account details. updateAccount stores the Account and calls doQuery, and
 * processInfo passes it to a MyHandler built from the portal protocol and current token, returning
 * that handler's Response.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.entity.Account;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyBasicInfoService extends BaseService {
    private Account account;

    public MyBasicInfoService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void updateAccount(Account account) {
        this.account = account;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyHandler handler = new MyHandler(Constants.getPortalProtocol(), this.getToken());
        return handler.getMyBasicInfoResponse(this.account);
    }
}
