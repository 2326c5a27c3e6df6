/*
 * Shows the outcome of a payment by asking the server for the order's details and flow, using the
 * order number that arrived in the extras. After the layout is bound, initWidget connects the
 * shared list to the timeline adapter and sets up pull-to-refresh. initData waits 1.5 seconds,
 * posts the order number, and on success fills the detail views and replaces the list with the
 * order's flow. A pull clears the list after one second and calls initData again. Tapping the
 * history link passes the extras on unchanged.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.activity.moudle.home.BaseAccountQuery;
import com.dranerix.cjb.adapter.PayResultAdapter;
import com.dranerix.cjb.model.rsp.BusinessOnlinePayOrder;
import com.dranerix.cjb.model.rsp.OrderFlow;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

public class PayResult extends BaseActvity {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.tv_cbdw)
    TextView tvCbdw;
    @BindView(R.id.ll_mx)
    LinearLayout llMx;
    @BindView(R.id.lv_timeline)
    ListView lvTimeline;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_createtime)
    TextView tvOrderCreatetime;
    @BindView(R.id.tv_pay_backNo)
    TextView tvPayBackNo;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_kpwd)
    TextView tvKpwd;
    private KProgressHUD progressHUD;
    /**
     * Response model from the rsp package, refilled by each successful query; it is a different
     * class from the order model BasePayOrder reads from its extras.
     */
    private BusinessOnlinePayOrder order;
    private Bundle bundle;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Backs the timeline adapter; it is only changed in place, so the adapter keeps working on the
     * same list.
     */
    private List<OrderFlow> list = new ArrayList<>();
    private PayResultAdapter adapter;
    /**
     * Created along with the activity, so the delayed query runs on the thread that created it,
     * which then updates the views.
     */
    private Handler handler = new Handler();

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = getIntent().getExtras();
        // BasePayOrder added itself to this same AppManager in its own setRootView, so it is
        // within the set this call acts on; the call comes before setContentView.
        AppManager.getAppManager().finishAllActivity();
        setContentView(R.layout.pay_result);
        progressHUD = ProgressUtils.init(PayResult.this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.goback, R.id.tv_history})
    void click(View v) {
        switch (v.getId()) {
            //返回
            case R.id.goback:
                finish();
                break;
            case R.id.tv_history:
                // Forwards the extras received here, including orderNo, to the account query
                // screen.
                showActivity(PayResult.this, BaseAccountQuery.class, bundle);
                break;
        }
    }


    @Override
    public void initWidget() {
        initPtrView();
        adapter = new PayResultAdapter(this, list);
        lvTimeline.setAdapter(adapter);

    }

    @Override
    public void initData() {
        progressHUD.show();
        // The query starts 1500 ms after the HUD appears, so the HUD covers both this wait and the
        // request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<String, Object>();
                // orderNo is the key BasePayOrder adds before opening this screen; without it the
                // request carries a null order number.
                param.put("orderNo", bundle.getString("orderNo"));
                HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
                HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/BussinessOnlinePay/queryOrderFlow", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String rsp) {
                        JSONObject resultJson = JSON.parseObject(rsp);
                        // On any code other than 200, the views keep their previous text and no
                        // message is shown, but the detail area is still revealed below.
                        if (resultJson.getIntValue("code") == 200) {
                            order = resultJson.getJSONObject("data").toJavaObject(BusinessOnlinePayOrder.class);
                            // The amount is prefixed with ¥ here, e.g. 120.00 shows as ¥120.00.
                            tvPayMoney.setText("¥" + order.getTotalAmount().toEngineeringString());
                            tvUsername.setText(order.getUsername());
                            tvArea.setText(order.getAreaName());
                            tvCbdw.setText(order.getAccountName());
                            tvUsercard.setText(order.getUsercard());
                            tvOrderCreatetime.setText(sdf.format(order.getOrderCreateTime()));
                            tvOrderNo.setText(order.getOrderNo());
                            tvPayBackNo.setText(order.getPayBackNo());
                            // The order's flow replaces the list, so queries that overlap (two
                            // pulls, or a pull while the first load is pending) do not repeat entries.
                            list.clear();
                            list.addAll(order.getOrderFlow());
                            adapter.notifyDataSetChanged();
                        }
                        // llMx is made visible in every outcome, in this branch and in onFailure.
                        llMx.setVisibility(View.VISIBLE);
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        String message = "网络请求超时，请重试";
                        ViewInject.toast(message);
                        llMx.setVisibility(View.VISIBLE);
                        progressHUD.dismiss();
                    }
                });
            }
        }, 1500);
    }


    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(PayResult.this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This new Handler is bound to the thread that calls onRefreshBegin.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Empties the timeline while the query runs; the list view is told at once.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                        // refreshComplete runs right after initData returns, before its 1.5 s wait
                        // and the request, so the pull indicator closes early and the progress HUD
                        // shown by initData covers the rest of the wait.
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }


}
