/*
 * Shows a family member's current address, phone and insured payment level, and opens the screens
 * that change or query them. setRootView reads the family and area from the intent extras, and
 * both onResume and pull-to-refresh call initData. initData posts two independent requests keyed
 * by the member's name, card and county. The first fills personInfo and the address and phone
 * rows; the second fills personInsuredInfo and the payment level, then switches from the header
 * panel to the content panel. error shows a message in the header panel instead, and click copies
 * the fetched objects into the shared extras bundle before opening the edit screens.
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
import com.dranerix.cjb.model.PersonInfo;
import com.dranerix.cjb.model.PersonInsuredInfo;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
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
 * 基础信息修改Acvtivity
 */
public class BaseInfoModify extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;

    @BindView(R.id.tv_family_adress)
    TextView tvFamilyAdress;

    @BindView(R.id.ll_family_adress)
    LinearLayout llFamilyAdress;

    @BindView(R.id.tv_userphone)
    TextView tvUserphone;

    @BindView(R.id.ll_userphone)
    LinearLayout llUserphone;

    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_note)
    ImageView ivNote;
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

    @BindView(R.id.tv_pay_level)
    TextView tvPayLevel;

    @BindView(R.id.ll_pay_level)
    LinearLayout llPayLevel;
    @BindView(R.id.ll_insureinfo)
    LinearLayout llInsureinfo;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * This is the intent's own extras bundle. click adds personInfo and personInsuredInfo to it,
     * so later screens opened from here receive whatever was last stored in it.
     */
    private Bundle bundle;

    private Family family;
    private Area area;

    /**
     * These stay null until a request succeeds with data, so click passes null on if a row is
     * tapped before that.
     */
    PersonInfo personInfo;
    PersonInsuredInfo personInsuredInfo;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must contain family and area, because initData and error dereference both
        // without checks.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(BaseInfoModify.this);
        setContentView(R.layout.base_info_modify_layout);
        // Binding must follow setContentView, since the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.ll_family_adress, R.id.ll_userphone, R.id.ll_userinfo, R.id.ll_pay_level, R.id.ll_insureinfo})
    void click(View view) {
        // The address and phone rows open the same edit screen, and the payment-level row opens a
        // different one. The two query rows forward the bundle without adding the fetched objects
        // in this call.
        switch (view.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.ll_family_adress:
                bundle.putSerializable("personInfo", personInfo);
                bundle.putSerializable("personInsuredInfo", personInsuredInfo);
                showActivity(BaseInfoModify.this, BaseInfoModifyBasic.class, bundle);
                break;
            case R.id.ll_userphone:
                bundle.putSerializable("personInfo", personInfo);
                bundle.putSerializable("personInsuredInfo", personInsuredInfo);
                showActivity(BaseInfoModify.this, BaseInfoModifyBasic.class, bundle);
                break;
            case R.id.ll_userinfo:
                showActivity(BaseInfoModify.this, BaseInfoQuery.class, bundle);
                break;
            case R.id.ll_pay_level:
                bundle.putSerializable("personInfo", personInfo);
                bundle.putSerializable("personInsuredInfo", personInsuredInfo);
                showActivity(BaseInfoModify.this, BaseInfoModifyInsured.class, bundle);
                break;
            case R.id.ll_insureinfo:
                showActivity(BaseInfoModify.this, BaseInsuredInfoQuery.class, bundle);
                break;
        }
    }


    @Override
    public void initWidget() {
        initPtrView();
    }

    @Override
    public void initData() {
        // Both requests share one progress HUD. Whichever callback finishes first dismisses it, so
        // it can disappear while the other request is still pending.
        kProgressHUD.show();
        Map<String, Object> params = new HashMap<>();
        // Both requests send the same three values: the name under aac003, the card under aac002
        // and the county under aaa027.
        params.put("aac003", family.getFamilyName());
        params.put("aac002", family.getFamilyCard());
        params.put("aaa027", area.getCounty());
        HttpParams httpParams = HttpUtil.getInstance().rxVolleyJsonHeader(params);
        String url = "https://www.insurance-portal.example/Query/Q015";
        HttpUtil.rxVolleyJsonPost(url, httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // Reply codes other than 200 and 500 leave the screen as it was and only dismiss
                // the HUD.
                if (response.getCode() == 200) {
                    personInfo = JSON.parseObject(response.getData(), PersonInfo.class);
                    if (personInfo != null) {
                        tvFamilyAdress.setText(personInfo.getAae006());
                        tvUserphone.setText(personInfo.getAae005());
                    }
                } else if (response.getCode() == 500) {
                    error(Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Any transport failure shows this fixed message; errorNo and strMsg are not
                // shown.
                String error = "网络请求超时，请重试";
                error(error);
                kProgressHUD.dismiss();
            }
        });


        Map<String, Object> params2 = new HashMap<>();
        params2.put("aac003", family.getFamilyName());
        params2.put("aac002", family.getFamilyCard());
        params2.put("aaa027", area.getCounty());
        HttpParams httpParams2 = HttpUtil.getInstance().rxVolleyJsonHeader(params2);
        String url2 = "https://www.insurance-portal.example/Query/Q016";
        HttpUtil.rxVolleyJsonPost(url2, httpParams2, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // A 200 reply with no data is treated as not yet insured, and the screen
                    // switches to the header panel with a prompt.
                    personInsuredInfo = JSON.parseObject(response.getData(), PersonInsuredInfo.class);
                    if (personInsuredInfo != null) {
                        tvPayLevel.setText(personInsuredInfo.getAaz289Str());
                        // Each callback switches panels on its own, so the panel shown depends on
                        // which response arrives last. For example, an error from the first
                        // request arriving after the second succeeds hides the content again.
                        llBaseHeader.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                    } else {
                        error(Error.showMsg("您还未参保,请前往填写参保登记信息"));
                    }
                } else if (response.getCode() == 500) {
                    error(Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String error = "网络请求超时，请重试";
                error(error);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Fills the header panel with the message and the member's name, card and area, then hides the
     * content. The area name must contain a comma, because the second comma-separated part is
     * shown: 'A,B,C' shows 'B', while a name with no comma throws ArrayIndexOutOfBoundsException.
     */
    public void error(String error) {
        tvBaseComment.setText(error);
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        String[] name = area.getAreaName().split(",");
        tvBaseUserarea.setText(name[1]);
        llBaseHeader.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(BaseInfoModify.this, storeHousePtrFrame);
        // 添加PullToRefresh的下拉刷新监听器
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts after a one-second delay. refreshComplete runs right after
                // initData returns, so the spinner closes when the requests are sent, not when
                // their responses arrive.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the load to a later turn of the main thread's message loop. Because this
        // runs on every resume, returning from an edit screen reloads the data.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }
}
