/*
 * Shows one person's pension insurance record, queried from a remote service with the family
 * member and area passed in the launching intent's extras. setRootView reads those extras, creates
 * the progress HUD and binds the views, and initData relies on all three. On a 200 reply, initData
 * fills the detail views and swaps the header panel for the content panel. On a 500 reply or a
 * network failure, error() fills the header panel from the locally held family and area and hides
 * the content. A pull-to-refresh gesture reruns initData after a one-second delay.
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
import com.dranerix.cjb.model.PersonInsuredInfo;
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

/**
 * @Description: 参保信息查询
 */
public class BaseInsuredInfoQuery extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.tv_userarea)
    TextView tvUserarea;
    @BindView(R.id.tv_user_insured)
    TextView tvUserInsured;
    @BindView(R.id.tv_user_joinmonth)
    TextView tvUserJoinmonth;
    @BindView(R.id.tv_user_insured_stated)
    TextView tvUserInsuredStated;
    @BindView(R.id.tv_user_insured_start)
    TextView tvUserInsuredStart;
    @BindView(R.id.tv_user_insured_end)
    TextView tvUserInsuredEnd;
    @BindView(R.id.tv_user_pay_stated)
    TextView tvUserPayStated;
    @BindView(R.id.tv_user_pay_level)
    TextView tvUserPayLevel;
    @BindView(R.id.tv_user_pay_money)
    TextView tvUserPayMoney;
    @BindView(R.id.ll_selected_userarea)
    LinearLayout llSelectedUserarea;
    @BindView(R.id.tv_user_issbk)
    TextView tvUserIssbk;
    @BindView(R.id.user_bank)
    TextView userBank;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;

    /**
     * Extras of the launching intent; family and area are read from it once in setRootView.
     */
    private Bundle bundle;
    private Family family;
    private Area area;

    /**
     * Created in setRootView; initData shows it, and each callback path dismisses it.
     */
    private KProgressHUD kProgressHUD = null;

    /*==========================================================
     * 方法区
     *==========================================================
     */

    @Override
    public void setRootView() {
        super.setRootView();

        // Both extras must be present as Serializable values under "family" and "area", because
        // initData and error() use them without checks.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");

        kProgressHUD = ProgressUtils.init(this);

        // The layout must be set before ButterKnife.bind so that every @BindView field finds its
        // view.
        setContentView(R.layout.base_insured_info_query_layout);
        ButterKnife.bind(this);
    }

    /**
     * Only the close image is routed here, and tapping it finishes the activity; any other id
     * falls to the empty default.
     */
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
        // The HUD is dismissed in both callbacks, so each show is matched by exactly one dismiss
        // per request.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());

        // The name, card and county map is turned into HttpParams by HttpUtil, and those params
        // are posted as the JSON request.
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);

        HttpUtil.rxVolleyJsonPost("https://www.query-service.example/Query/Q016", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // Only codes 200 and 500 change the screen; any other code leaves the views as
                // they were, but still dismisses the HUD.
                if (response.getCode() == 200) {
                    PersonInsuredInfo personInsuredInfo = JSON.parseObject(response.getData(), PersonInsuredInfo.class);

                    tvUsername.setText(personInsuredInfo.getAac003());
                    tvUsercard.setText(personInsuredInfo.getAac002());
                    tvUserarea.setText(personInsuredInfo.getAaa027Str());
                    // The insurance type is fixed text, not a field of the reply.
                    tvUserInsured.setText("城乡居保基本养老保险");
                    tvUserJoinmonth.setText(personInsuredInfo.getAac049());
                    tvUserInsuredStated.setText(personInsuredInfo.getAac008());
                    tvUserInsuredStart.setText(personInsuredInfo.getAae030());
                    // A null or empty end date is shown as "无" instead of a blank field.
                    tvUserInsuredEnd.setText((personInsuredInfo.getAae031() == null || personInsuredInfo.getAae031().equals("")) ? "无" : personInsuredInfo.getAae031());
                    tvUserPayStated.setText(personInsuredInfo.getAac031());
                    tvUserPayLevel.setText(personInsuredInfo.getAaz289Str());
                    tvUserPayMoney.setText(personInsuredInfo.getAae376());
                    tvUserIssbk.setText(personInsuredInfo.getIssbk());
                    userBank.setText(personInsuredInfo.getAab069());

                    // This is the reverse of the toggle in error(), so a later successful refresh
                    // replaces an earlier error panel.
                    llBaseHeader.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                } else if (response.getCode() == 500) {
                    // The server message goes through Error.showMsg before error() puts it in the
                    // header.
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }

                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The error number and text from the callback are ignored; the user sees only this
                // fixed timeout message.
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }

    @Override
    public void initWidget() {
        initPtrView();
    }

    /**
     * The header is filled from the local family and area rather than the reply, so it can be
     * shown even when no data arrived.
     */
    public void error(String message) {
        tvBaseComment.setText(message);
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        // The area name must contain at least one comma, and only its second segment is shown; for
        // example, "A,B,C" shows "B".
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);

        llBaseHeader.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 1000 ms the query is started, and refreshComplete runs at once, so the
                // pull header closes while the request is still open and the HUD covers the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }
}
