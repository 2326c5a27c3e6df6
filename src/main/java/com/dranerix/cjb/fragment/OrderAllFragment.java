/*
 * Loads the signed-in user's orders from the server page by page and shows them in a
 * pull-to-refresh list. onCreateView binds the views; initWidget then gives the recycler its
 * loading listener and an adapter over list. onActivityCreated creates the HUD and calls
 * setRefreshing(true), which starts onRefresh for page 1. onRefresh and onLoadMore change pageNow
 * and then post initData on handler after a delay. The request callback appends to list and calls
 * complete() to stop the indicators. Because initData shows progressHUD, the HUD has to exist
 * before any posted task runs.
 */
package com.dranerix.cjb.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.OrderAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.rsp.BusinessOnlinePayOrder;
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

/**
 * Lists the user's orders with payStatus 99, one page at a time, with pull-to-refresh and
 * load-more. Callers take the shared instance from getInstance(); the public constructor is for the
 * framework when it restores the fragment.
 */
@SuppressLint("ValidFragment")
public class OrderAllFragment extends Fragment {

    /**
     * Created on the first getInstance() call and reused until its screen is destroyed, so list and
     * pageNow carry over when the view is recreated.
     */
    private static OrderAllFragment orderAllFragment;
    @BindView(R.id.xycle_orderList)
    XRecyclerView xycleOrderList;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    private OrderAdapter adapter;
    /**
     * One-based page number sent to the server; refresh resets it to 1 and each load-more adds one
     * before its request is posted.
     */
    private int pageNow = 1;
    /**
     * Serves both as the requested page length and as the end test: a reply with fewer orders than
     * this switches load-more off.
     */
    private int pageSize = 10;
    /**
     * The adapter is built over this same list object, so the code only clears it or appends to it
     * and never replaces it.
     */
    private List<BusinessOnlinePayOrder> list = new ArrayList<>();
    private Handler handler = new Handler();
    private KProgressHUD progressHUD;

    public OrderAllFragment() {
    }

    /**
     * Returns the same instance until onDestroy clears the static field; the next call then builds
     * a new one with page 1 and an empty list.
     */
    public static OrderAllFragment getInstance() {
        if (null == orderAllFragment) {
            orderAllFragment = new OrderAllFragment();
        }
        return orderAllFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_ attributes are not applied when it is
        // inflated.
        View view = inflater.inflate(R.layout.order_all_layout, null, false);
        // Binding has to come before initWidget, which uses xycleOrderList and emptyView.
        ButterKnife.bind(this, view);
        initWidget();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The HUD is created before setRefreshing(true), because that call leads to the delayed
        // initData that shows it.
        progressHUD = ProgressUtils.init(getActivity());
        xycleOrderList.setRefreshing(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // A refresh or load-more still waiting for its delay goes with the view; the next view
        // starts its own load in onActivityCreated.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its screen, so it keeps no destroyed activity or views.
        if (orderAllFragment == this) {
            orderAllFragment = null;
        }
    }

    private void initWidget() {
        initXRecyclerView(emptyView);
        // The adapter reads list directly, so rows appended later appear once notifyDataSetChanged
        // runs.
        adapter = new OrderAdapter(getActivity(), list);
        xycleOrderList.setAdapter(adapter);
    }

    /**
     * Requests page pageNow of size pageSize for the stored user, with the fixed payStatus filter.
     * It is called only from the delayed tasks posted in initXRecyclerView.
     */
    private void initData() {
        progressHUD.show();
        CjbUser user = AppUserData.getInstance(getActivity()).get();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userid", user.getId());
        paramMap.put("pageNow", pageNow);
        paramMap.put("pageSize", pageSize);
        paramMap.put("payStatus", 99);
        HttpParams param = HttpUtil.getInstance().rxVolleyJsonHeader(paramMap);
        HttpUtil.rxVolleyJsonPost("https://www.orders-portal.example/BussinessOnlinePay/queryOrderList", param, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return; // the screen is gone, and its HUD and views with it
                }
                Response rsp = JSON.parseObject(result, Response.class);
                // Only code 200 changes the list. Code 500 shows the server's message, and any
                // other code only ends the indicators.
                if (rsp.getCode() == 200) {
                    List<BusinessOnlinePayOrder> orders = JSONArray.parseArray(rsp.getData(), BusinessOnlinePayOrder.class);
                    list.addAll(orders);
                    adapter.notifyDataSetChanged();
                    // With pageSize 10, a reply of 10 orders leaves load-more on, while a reply of
                    // 7 turns it off until the next refresh turns it back on.
                    if (orders.size() < pageSize)
                        xycleOrderList.setLoadingMoreEnabled(false);
                } else if (rsp.getCode() == 500) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg(rsp.getMsg()));
                }
                complete();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (getActivity() == null) {
                    return;
                }
                ViewInject.toast("网络请求超时，请重试");
                complete();
            }
        });
    }

    public void initXRecyclerView(View emptyView) {
        xycleOrderList.setEmptyView(emptyView);
        PullRefreshUtil.initXRecyclerView(getActivity(), null, xycleOrderList, null, null);
        xycleOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Turned back on here because a short page earlier may have switched load-more
                // off.
                xycleOrderList.setLoadingMoreEnabled(true);
                pageNow = 1;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Clearing inside the delayed task, just before the request, keeps the old
                        // rows on screen during the 500 ms wait.
                        list.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // pageNow moves on at once, so the initData posted below asks for the following
                // page.
                pageNow++;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicator, because the callback does not track which
     * one started the request, and hides the HUD that initData showed.
     */
    public void complete() {
        xycleOrderList.refreshComplete();
        xycleOrderList.loadMoreComplete();
        progressHUD.dismiss();
    }

}
