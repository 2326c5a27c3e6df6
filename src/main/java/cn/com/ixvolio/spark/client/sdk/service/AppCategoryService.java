/*
 * Fetches the app categories on a background thread through BaseService and passes the
 * AppCategoryResponse, or the failure, to the listener given at construction.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the app categories.
 */
public class AppCategoryService extends BaseService {
    public AppCategoryService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getCategories() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // A new handler for each request, over the portal protocol read at call time.
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppCategoryResponse();
    }
}
