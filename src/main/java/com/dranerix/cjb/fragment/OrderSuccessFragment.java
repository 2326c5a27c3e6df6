/*
 * Fetches the signed-in user's orders page by page and shows them in a list with pull-to-refresh
 * and load-more. Once the views are bound, initWidget attaches the loading listener and an adapter
 * that reads list. onActivityCreated builds the HUD and calls setRefreshing(true), which runs
 * onRefresh and so loads page 1. Each listener callback updates pageNow and posts initData on
 * handler after 500 ms. initData's callback adds the returned orders to list and calls complete().
 * progressHUD must be set before a posted initData runs, since initData shows it.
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
 * Lists the user's orders with payStatus 1, one page at a time, with pull-to-refresh and
 * load-more. The shared instance comes from getInstance(); the public constructor is for the
 * framework when it restores the fragment.
 */
@SuppressLint("ValidFragment")
public class OrderSuccessFragment extends Fragment {

    /**
     * Built on the first getInstance() call and reused until its screen is destroyed, so list and
     * pageNow survive when the view is recreated.
     */
    private static OrderSuccessFragment orderSuccessFragment;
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
     * Page number sent with each request, starting at 1; onRefresh sets it back to 1 and
     * onLoadMore raises it by one before posting the request.
     */
    private int pageNow = 1;
    /**
     * Used as the page length asked for and as the last-page test: fewer orders than this in a
     * reply disables load-more.
     */
    private int pageSize = 10;
    /**
     * The adapter is built over this same list object, so the code only clears it or adds to it
     * and never assigns a new one.
     */
    private List<BusinessOnlinePayOrder> list = new ArrayList<>();
    private Handler handler = new Handler();
    private KProgressHUD progressHUD;

    public OrderSuccessFragment() {
    }

    /**
     * Hands back the same instance until onDestroy nulls the static field; the call after that
     * builds a fresh one with an empty list and page 1.
     */
    public static OrderSuccessFragment getInstance() {
        if (null == orderSuccessFragment) {
            orderSuccessFragment = new OrderSuccessFragment();
        }
        return orderSuccessFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        View view = inflater.inflate(R.layout.order_success_layout, null, false);
        // Must come before initWidget, which reads xycleOrderList and emptyView.
        ButterKnife.bind(this, view);
        initWidget();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Built before setRefreshing(true), because that call leads to the delayed initData that
        // calls progressHUD.show().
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
        if (orderSuccessFragment == this) {
            orderSuccessFragment = null;
        }
    }

    private void initWidget() {
        initXRecyclerView(emptyView);
        // The adapter reads list itself, so orders added later show up after notifyDataSetChanged.
        adapter = new OrderAdapter(getActivity(), list);
        xycleOrderList.setAdapter(adapter);
    }

    /**
     * Sends one POST for page pageNow of length pageSize for the stored user, with the fixed
     * payStatus filter. Its only callers are the delayed tasks in initXRecyclerView.
     */
    private void initData() {
        progressHUD.show();
        CjbUser user = AppUserData.getInstance(getActivity()).get();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userid", user.getId());
        paramMap.put("pageNow", pageNow);
        paramMap.put("pageSize", pageSize);
        paramMap.put("payStatus", 1);
        HttpParams param = HttpUtil.getInstance().rxVolleyJsonHeader(paramMap);
        HttpUtil.rxVolleyJsonPost("https://www.orders-portal.example/BussinessOnlinePay/queryOrderList", param, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return; // the screen is gone, and its HUD and views with it
                }
                Response rsp = JSON.parseObject(result, Response.class);
                // Only a 200 reply changes the list. A 500 reply shows the server's message, and
                // any other code just stops the indicators.
                if (rsp.getCode() == 200) {
                    List<BusinessOnlinePayOrder> orders = JSONArray.parseArray(rsp.getData(), BusinessOnlinePayOrder.class);
                    list.addAll(orders);
                    adapter.notifyDataSetChanged();
                    // With pageSize 10, a reply of 3 orders means the last page and turns
                    // load-more off, while a reply of 10 keeps it on.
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
                // Re-enabled because an earlier short page may have turned load-more off.
                xycleOrderList.setLoadingMoreEnabled(true);
                pageNow = 1;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The list is cleared only when the delayed task runs, right before the
                        // request, so the old rows stay visible during the wait.
                        list.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Raised before the delay, so the posted initData asks for the page after the one
                // already shown.
                pageNow++;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        initData();
                    }
                }, 500);
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicator, because the callback does not know which
     * one triggered the request, and dismisses the HUD shown by initData.
     */
    public void complete() {
        xycleOrderList.refreshComplete();
        xycleOrderList.loadMoreComplete();
        progressHUD.dismiss();
    }

}
