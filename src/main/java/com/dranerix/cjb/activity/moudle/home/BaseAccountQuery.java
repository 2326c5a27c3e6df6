/*
 * Looks up a personal account for the family member in the given area and shows three amounts from
 * it. If the lookup fails, it shows the member's details with a message instead. setRootView reads
 * the "family" and "area" extras before inflating, so both must be present. initData shows the HUD
 * and posts a JSON request built from them. The callbacks then switch between llContent (success)
 * and llBaseHeader (error). A pull-to-refresh reruns initData after one second, and both detail
 * screens receive the same bundle.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.PersonAccount;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class BaseAccountQuery extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_usercash)
    TextView tvUsercash;
    @BindView(R.id.tv_bjcash)
    TextView tvBjcash;
    @BindView(R.id.tv_lxcash)
    TextView tvLxcash;
    @BindView(R.id.ll_pay_detail)
    LinearLayout llPayDetail;
    @BindView(R.id.ll_dy_detail)
    LinearLayout llDyDetail;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.tv_base_comment)
    TextView tvBaseComment;
    @BindView(R.id.tv_base_username)
    TextView tvBaseUsername;
    @BindView(R.id.tv_base_usercard)
    TextView tvBaseUsercard;
    @BindView(R.id.tv_base_userarea)
    TextView tvBaseUserarea;
    @BindView(R.id.ll_base_header)
    LinearLayout llBaseHeader;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Kept so it can be passed on unchanged to the payment and treatment detail screens.
     */
    private Bundle bundle;
    private Family family;
    private Area area;
    /**
     * Created in setRootView. initData shows it, and each callback path dismisses it.
     */
    private KProgressHUD kProgressHUD = null;


    @Override
    public void setRootView() {
        super.setRootView();
        // The intent must carry extras. Without them getExtras returns null and the next line
        // throws a NullPointerException.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        setContentView(R.layout.base_account_query_layout);
        // 加载进度条
        kProgressHUD = ProgressUtils.init(this);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.chanel, R.id.ll_pay_detail, R.id.ll_dy_detail})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.ll_pay_detail:
                // Passing the same bundle gives the detail query the same family and area.
                showActivity(this, BasePayDetailQuery.class, bundle);
                break;
            case R.id.ll_dy_detail:
                showActivity(this, BaseTreatmentDetailQuery.class, bundle);
                break;
        }
    }

    @Override
    public void initWidget() {
        initPtrView();
    }

    @Override
    public void initData() {
        // The HUD stays up until one of the two callbacks dismisses it.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();

        // Request fields come from the member's name and card and the area's county, under the
        // server's key names.
        param.put("aac003", this.family.getFamilyName());
        param.put("aac002", this.family.getFamilyCard());
        param.put("aaa027", this.area.getCounty());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insurance-query.example/Query/Q020", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply is an envelope whose data field is itself JSON, which is parsed a
                // second time only on success.
                Response response = JSON.parseObject(result, Response.class);
                // Code 200 fills the amounts and swaps to the content block. Any other code shows
                // the server message. The HUD is dismissed in every case.
                if (response.getCode() == 200) {
                    PersonAccount personAccount = JSON.parseObject(response.getData(), PersonAccount.class);
                    tvUsercash.setText(personAccount.getAae240());
                    tvBjcash.setText(personAccount.getAae238());
                    tvLxcash.setText(personAccount.getAae239());
                    llBaseHeader.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                } else {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A network failure uses the same header view as a server error, with a fixed
                // message.
                error("网络请求超时，请重试");
                kProgressHUD.dismiss();
            }
        });
    }


    /**
     * Fills the header with the message and the member's identity and makes it the only visible
     * block, the reverse of the success path. The area name is split on commas and the second
     * segment is shown, so "A,B,C" displays "B". A name without a comma has no index 1 and throws.
     */
    public void error(String msg) {
        this.tvBaseComment.setText(msg);
        this.tvBaseUsername.setText(family.getFamilyName());
        this.tvBaseUsercard.setText(family.getFamilyCard());
        this.tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
        llBaseHeader.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // initData only starts the request, so the refresh header collapses here
                        // while the HUD stays up until a callback dismisses it.
                        initData();
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);

            }
        });
    }

}
