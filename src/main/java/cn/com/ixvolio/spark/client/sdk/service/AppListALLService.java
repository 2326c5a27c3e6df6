/*
 * Loads the app store listing through AppHandler off the main thread; setCategoryId, if called
 * before getApps, narrows it to one category, and the reply reaches the listener.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the app store (first page), of one category when one is set.
 */
public class AppListALLService extends BaseService {
    private Integer categoryId;

    public AppListALLService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * Set before getApps, since processInfo reads the field when the worker thread runs; left
     * unset, null goes to the handler.
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void getApps() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        appHandler.setCategoryId(this.categoryId);
        return appHandler.getAppListAllResponse(-1);
    }
}
