/*
 * Updates which apps are marked as common, through one of two request forms. The deprecated
 * overload stores an id list and a type, and the current overload stores checked and unchecked id
 * lists; both then call doQuery. processInfo picks the request form by whether appIdList is null.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyAppHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.List;

public class MyAppSetCommonService extends BaseService {
    public static Integer CANCEL_COMMON = 0;
    private List<String> appIdList;
    private List<String> checkedIdList;
    private List<String> uncheckedIdList;
    /**
     * Read only by the legacy branch; stays 1 unless the deprecated overload sets it.
     */
    private Integer type = 1;

    public MyAppSetCommonService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    @Deprecated
    public void setCommonApp(List<String> appIdList, Integer type) {
        this.type = type;
        this.appIdList = appIdList;
        this.doQuery();
    }

    public void setCommonApp(List<String> checkedIdList, List<String> uncheckedIdList) {
        // Cleared so processInfo takes the two-list branch even after the deprecated overload has
        // run on this instance.
        this.appIdList = null;
        this.checkedIdList = checkedIdList;
        this.uncheckedIdList = uncheckedIdList;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyAppHandler appHandler = new MyAppHandler(Constants.getPortalProtocol(), this.getToken());
        // A non-null appIdList selects the list-plus-type request. A null one, even one passed to
        // the deprecated overload, falls back to the checked and unchecked lists, which may still
        // be null.
        return this.appIdList != null ? appHandler.getMyAppSetCommonResponse(this.appIdList, this.type) : appHandler.getMyAppSetCommonResponse(this.checkedIdList, this.uncheckedIdList);
    }
}
