package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.AppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the logos of several apps in one request.
 */
public class AppLogoService extends BaseService {
    private List<String> appIds;

    public AppLogoService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getAppLogo(List<String> appIds) {
        // the handler sends only an ArrayList as repeated fields
        this.appIds = new ArrayList<String>(appIds);
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        AppHandler appHandler = new AppHandler(Constants.getPortalProtocol());
        return appHandler.getAppLogoResponse(this.appIds);
    }
}
