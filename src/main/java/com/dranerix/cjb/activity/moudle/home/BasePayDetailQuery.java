/*
 * Lists a person's contribution-payment records page by page in an XRecyclerView, from a remote
 * query keyed by the family and area extras. initData posts the person's name, card and county, a
 * start year derived from the card, the current year, and the page number and size. On a 200 reply
 * it appends the rows to the list the adapter shows and stores the last-page flag. The loading
 * listener drives paging: pull-to-refresh resets to page 1 and marks the next successful reply to
 * clear the list, and load-more advances the page unless the flag says none remain. pageNo,
 * refresh, lst and list are shared state between these listeners and the callbacks.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.os.Handler;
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
import com.dranerix.cjb.adapter.PayDetailAdapter;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.rsp.I90028Q017E;
import com.dranerix.cjb.model.rsp.I90028Q017RspDataSet;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.CbXyUtils;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

/**
 * @Description: 缴费明细查询
 */
public class BasePayDetailQuery extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.xrecycle_pay_list)
    XRecyclerView xrecyclePayList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    private Bundle bundle;
    private Family family;
    private Area area;

    /**
     * Pages are numbered from 1. onLoadMore increments this before the request, and a failed or
     * non-200 reply decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * When set, the next 200 reply clears the list before adding rows, so page 1 replaces the old
     * rows instead of adding to them; only that path resets it.
     */
    private boolean refresh = false;
    /**
     * A value of "Y" from the server means no further pages. It starts as "N" so the first
     * load-more sends a request, and only a 200 reply updates it.
     */
    private String lst = "N";

    private PayDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<I90028Q017E> list = new ArrayList<>();
    private Handler handler = new Handler();
    private KProgressHUD kProgressHUD = null;

    /*==========================================================
    * 方法区
    *==========================================================
    */

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = this.getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        setContentView(R.layout.base_pay_detail_list_layout);
        kProgressHUD = ProgressUtils.init(this);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // The empty view is attached before the adapter, so a list with no rows shows the empty
        // view with tvEmpty's message.
        initXRecyclerView(emptyView);
        adapter = new PayDetailAdapter(this, list);
        xrecyclePayList.setAdapter(adapter);
    }

    @OnClick(R.id.chanel)
    void click(View view) {
        switch (view.getId()) {
            case R.id.chanel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());
        // The start year comes from CbXyUtils applied to the card number, and the end year is the
        // current calendar year. The start year is sent as a String, and the end year and paging
        // values as Integers.
        param.put("aae030", String.valueOf(CbXyUtils.getStartYear(family.getFamilyCard())));
        param.put("aae031", Calendar.getInstance().get(Calendar.YEAR));
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);

        HttpUtil.rxVolleyJsonPost("https://www.query-service.example/Query/Q017", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // Clearing waits until a successful reply, so a failed refresh keeps the old
                    // rows on screen.
                    if (refresh) {
                        list.clear();
                        refresh = false;
                    }
                    I90028Q017RspDataSet i90028Q017RspDataSet = JSON.parseObject(response.getData(), I90028Q017RspDataSet.class);
                    // Rows accumulate across pages; for example, two full pages with pageSize 10
                    // leave 20 rows.
                    list.addAll(i90028Q017RspDataSet.getRowSet());
                    adapter.notifyDataSetChanged();

                    lst = i90028Q017RspDataSet.getLst();
                } else if (response.getCode() == 500) {
                    tvEmpty.setText(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                // a page that did not come is asked for again by the next load-more
                if (response.getCode() != 200 && pageNo > 1) pageNo--;
                // Both completion calls run every time, so whichever of the refresh and load-more
                // indicators is active stops.
                xrecyclePayList.refreshComplete();
                xrecyclePayList.loadMoreComplete();
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                tvEmpty.setText(message);
                // Example: if a load-more from page 2 to page 3 fails, pageNo returns to 2 and the
                // next load-more asks for page 3 again. Page 1 is never decremented below 1.
                if (pageNo > 1) pageNo--;
                xrecyclePayList.refreshComplete();
                xrecyclePayList.loadMoreComplete();
                kProgressHUD.dismiss();
            }
        });
    }

    public void initXRecyclerView(View emptyView) {
        xrecyclePayList.setEmptyView(emptyView);
        PullRefreshUtil.initXRecyclerView(this, null, xrecyclePayList, null, null);
        xrecyclePayList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh does not reset lst, so until the reply arrives a load-more still sees
                // the previous flag.
                refresh = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // With the last page reached, no request is sent; the toast and loadMoreComplete
                // close the load-more gesture.
                if (lst.equals("Y")) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("没有更多信息了"));
                    xrecyclePayList.loadMoreComplete();
                } else {
                    pageNo++;
                    initData();
                }
            }
        });
    }
}
