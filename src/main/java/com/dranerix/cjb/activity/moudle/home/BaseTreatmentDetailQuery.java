/*
 * Shows a paged list of treatment detail rows for the family member and area passed in the
 * launching intent, with pull-to-refresh and load-more. setRootView reads those extras and
 * inflates the layout, and initWidget then attaches an adapter over the shared row list. initData
 * posts one page request built from pageNo and pageSize, and appends the returned rows when the
 * code is 200. The refresh gesture resets to page one and clears old rows when the reply arrives;
 * load-more steps pageNo forward until the server's lst flag reads "Y".
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.TreatmentDetailAdapter;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.rsp.I90028Q018E;
import com.dranerix.cjb.model.rsp.I90028Q018RspDataSet;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

public class BaseTreatmentDetailQuery extends BaseActvity {
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.xrecycle_pay_list)
    XRecyclerView xrecyclePayList;
    @BindView(R.id.chanel)
    ImageView chanel;
    private TreatmentDetailAdapter adapter;
    private Bundle bundle;
    /**
     * Pages count from 1: onRefresh resets this, onLoadMore adds one, and a failed or non-200
     * reply takes one back, so after page 3 fails the value returns to 2 and the next load-more
     * asks for 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set only by onRefresh and cleared only by a 200 reply, so old rows stay visible until new
     * ones arrive; after a failed refresh the next successful load still clears the list first.
     */
    private boolean refresh = false;
    /**
     * Holds the last successful reply's flag; it starts as "N" so the first load-more is allowed,
     * and "Y" stops further page requests.
     */
    private String lst = "N";
    /**
     * The adapter is built over this same instance, so clear and addAll followed by
     * notifyDataSetChanged are what update the screen.
     */
    private List<I90028Q018E> list = new ArrayList<>();
    private KProgressHUD kProgressHUD = null;
    private Family family;
    private Area area;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must carry serialized "family" and "area" objects, because initData
        // dereferences both on every request.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        // Created before any load, because initData shows it and both callbacks dismiss it.
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.base_treatment_detail_list_layout);
        // Binding comes after setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void initWidget() {
        initXRecyclerView(emptyView);
        // initXRecyclerView runs first so the empty view and loading listener are in place before
        // rows are shown.
        adapter = new TreatmentDetailAdapter(this, list);
        xrecyclePayList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/Query/Q018", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // The outer response carries a code, a message and a data string; on 200 that data
                // string is parsed a second time into the page dataset.
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    if (refresh) {
                        list.clear();
                        refresh = false;
                    }
                    I90028Q018RspDataSet i90028Q018RspDataSet = JSON.parseObject(response.getData(), I90028Q018RspDataSet.class);
                    list.addAll(i90028Q018RspDataSet.getRowSet());
                    adapter.notifyDataSetChanged();
                    lst = i90028Q018RspDataSet.getLst();
                } else if (response.getCode() == 500) {
                    tvEmpty.setText(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                // a page that did not come is asked for again by the next load-more
                if (response.getCode() != 200 && pageNo > 1) pageNo--;
                // Both completion calls run whichever gesture started the load, so neither spinner
                // is left spinning.
                xrecyclePayList.refreshComplete();
                xrecyclePayList.loadMoreComplete();
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The empty view's text changes and a failed load-more's page is asked for again;
                // rows already loaded stay.
                String message = "网络请求超时，请重试";
                tvEmpty.setText(message);
                if (pageNo > 1) pageNo--;
                xrecyclePayList.refreshComplete();
                xrecyclePayList.loadMoreComplete();
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * 刷新回调
     */
    public void initXRecyclerView(View emptyView) {
        //设置空布局
        xrecyclePayList.setEmptyView(emptyView);
        PullRefreshUtil.initXRecyclerView(this, null, xrecyclePayList, null, null);
        xrecyclePayList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is not cleared here; clearing waits for the reply so a failed refresh
                // leaves earlier rows on screen.
                refresh = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                if (lst.equals("Y")) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("没有更多信息了"));
                    // No request is sent here, so the load-more indicator has to be stopped
                    // directly.
                    xrecyclePayList.loadMoreComplete();
                } else {
                    pageNo++;
                    initData();
                }
            }
        });
    }
}
