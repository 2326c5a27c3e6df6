/*
 * Shows an online pension payment order from the intent extras and pays it with UnionPay. A tap on
 * the pay button posts the order number to the server, which answers with its own order number and
 * a UnionPay transaction number. The transaction number goes to EasyPay, and on success PayResult
 * opens with the same extras plus that returned order number. setRootView must run before
 * initWidget, because initWidget reads the order and the bound views that setRootView sets up.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.BusinessOnlinePayOrder;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.unionpay.Mode;
import com.xgr.easypay.unionpay.UnionPay;
import com.xgr.easypay.unionpay.UnionPayInfoImpli;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

public class BasePayOrder extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.ll_history_header_info)
    LinearLayout llHistoryHeaderInfo;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.tv_pay_org)
    TextView tvPayOrg;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_createtime)
    TextView tvOrderCreatetime;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;

    private KProgressHUD progressHUD;
    /**
     * Order read from the extras under "order"; initWidget and the server request both read from
     * it, so if the extra is absent those reads throw.
     */
    private BusinessOnlinePayOrder order;
    /**
     * Intent extras, kept so that the same bundle, with orderNo added, is passed on to PayResult.
     */
    private Bundle bundle;
    /**
     * Order number returned by the server in getUnionOrder, not the one held in order; it is only
     * set once that request answers with code 200.
     */
    private String orderNo;
    private Area area;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.btn_pay)
    Button btnPay;

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = getIntent().getExtras();
        order = (BusinessOnlinePayOrder) bundle.getSerializable("order");
        area = (Area)bundle.getSerializable("area");
        // Registers this screen with the shared AppManager; PayResult later calls
        // finishAllActivity on the same manager.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.online_order_pay_layout);
        progressHUD = ProgressUtils.init(BasePayOrder.this);
        // Binding must come after setContentView so the annotated fields find their views in this
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.btn_pay})
    void click(View v) {
        switch (v.getId()) {
            //返回
            case R.id.chanel:
                // Reports result code 200 to the calling screen before closing.
                setResult(200);
                finish();
                break;
            case R.id.btn_pay:
                getUnionOrder();
                break;
        }
    }


    private void getUnionOrder() {
        // Every callback path below dismisses the HUD, so each tap shows it only until the server
        // answers.
        progressHUD.show();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("orderNo", order.getOrderNo());
        paramMap.put("payTerminal", 2);
        paramMap.put("payWay", 1);
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(paramMap);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/BussinessOnlinePay/generateUnionPayOrder", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                JSONObject resultJson = JSON.parseObject(rsp);
                // Only code 200 goes on to payment; any other code shows the server's msg through
                // Error.showMsg and leaves orderNo as it was.
                if (resultJson.getIntValue("code") == 200) {
                    orderNo = resultJson.getJSONObject("data").getString("orderNo");
                    String tn = resultJson.getJSONObject("data").getString("payOrderNo");
                    // payOrderNo is the value passed to UnionPay as the transaction number (tn).
                    unionpay(tn);
                } else {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg(resultJson.getString("msg")));
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                ViewInject.toast(message);
                progressHUD.dismiss();
            }
        });
    }

    @Override
    public void initWidget() {
        // The amount is followed by a fixed unit suffix, e.g. an amount of 120.00 shows as
        // 120.00元.
        tvOrderMoney.setText(order.getTotalAmount().toEngineeringString() + "元");
        tvOrderDetail.setText(order.getBody());
        // The paying body is the order's area name followed by a fixed suffix.
        tvPayOrg.setText(order.getAreaName()+"城乡居民养老保险中心");
        tvUsername.setText(order.getUsername());
        tvUsercard.setText(order.getUsercard());
        tvOrderNo.setText(order.getOrderNo());
        // Shown in the yyyy-MM-dd HH:mm:ss pattern, in the device's default time zone.
        tvOrderCreatetime.setText(sdf.format(order.getOrderCreateTime()));
    }


    public void unionpay(String tn){
        UnionPay unionPay = new UnionPay();
        UnionPayInfoImpli unionPayInfoImpli = new UnionPayInfoImpli();
        unionPayInfoImpli.setTn(tn);
        unionPayInfoImpli.setMode(Mode.RELEASE);
        EasyPay.pay(unionPay, BasePayOrder.this, unionPayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                // Adds the server's order number to the bundle that still holds order and area, so
                // PayResult can query that order's flow.
                bundle.putString("orderNo", orderNo);
                showActivity(BasePayOrder.this, PayResult.class, bundle);
            }

            @Override
            public void failed() {
                // Failure and cancel only show a toast; the screen stays open, and another tap on
                // pay runs getUnionOrder again.
                ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("支付失败"));
            }

            @Override
            public void cancel() {
                ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("您已取消支付"));
            }
        });
    }

}
