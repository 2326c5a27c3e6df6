/*
 * Lets the user request a change of a family member's home address and phone number. setRootView
 * takes family, area and the previously fetched personInfo and personInsuredInfo from the intent
 * extras, and initWidget shows the current address and phone from personInfo. submitSQ validates
 * the new values and posts them together with the old ones and the stored user's id. A 200 reply
 * closes the screen, while a 500 reply or a failure shows the header panel with a message.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.PersonInfo;
import com.dranerix.cjb.model.PersonInsuredInfo;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AndroidRegxUtils;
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

import org.kymjs.kjframe.ui.ViewInject;

/**
 * 家庭信息以及手机号码信息修改页
 */
public class BaseInfoModifyBasic extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;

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

    @BindView(R.id.tv_y_famiy)
    TextView tvYFamiy;

    @BindView(R.id.et_x_famiy)
    EditText etXFamiy;

    @BindView(R.id.tv_y_userphone)
    TextView tvYUserphone;

    @BindView(R.id.et_x_userphone)
    EditText etXUserphone;

    @BindView(R.id.et_case)
    EditText etCase;

    @BindView(R.id.btn_submit_sq)
    Button btnSubmitSq;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private Bundle bundle;
    private Family family;
    private Area area;
    private PersonInfo personInfo;
    private PersonInsuredInfo personInsuredInfo;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        // personInfo must be non-null here, because initWidget and submitSQ read it without
        // checks.
        personInfo = (PersonInfo) bundle.getSerializable("personInfo");
        personInsuredInfo = (PersonInsuredInfo) bundle.getSerializable("personInsuredInfo");
        kProgressHUD = ProgressUtils.init(BaseInfoModifyBasic.this);
        setContentView(R.layout.base_modify_basic_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.btn_submit_sq})
    void click(View view) {
        switch (view.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_submit_sq:
                submitSQ();
                break;
        }
    }

    /**
     * 申请提交
     */
    private void submitSQ() {
        // Checks run in order and stop at the first failure with a toast, before any request or
        // button change. For example, an empty address is reported even when the phone is also
        // empty.
        if (etXFamiy.getText().toString() == null || etXFamiy.getText().toString().equals("")) {
            ViewInject.toast(Error.showMsg("新家庭住址不能为空"));
            return;
        }
        if (etXUserphone.getText().toString() == null || etXUserphone.getText().toString().equals("")) {
            ViewInject.toast(Error.showMsg("新手机号码不能为空"));
            return;
        }
        // Only the new phone's format is checked. The reason field is not validated, so it is sent
        // as an empty string if left blank.
        boolean result = AndroidRegxUtils.isMobileNumber(etXUserphone.getText().toString());
        if (!result) {
            ViewInject.toast(Error.showMsg("新手机号码格式不正确"));
            return;
        }
        // The button stays disabled while the request is pending, which blocks repeated
        // submissions; both callbacks re-enable it.
        btnSubmitSq.setEnabled(false);
        kProgressHUD.show();
        // The stored CjbUser's id is sent as userid.
        CjbUser user = AppUserData.getInstance(BaseInfoModifyBasic.this).get();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getId());
        params.put("username", family.getFamilyName());
        params.put("usercard", family.getFamilyCard());
        params.put("area", area.getCounty());
        // The old address and phone come from personInfo under yjtzz and ylxdh. The new ones come
        // from the inputs under xjtzz and xlxdh, and the typed reason goes under bgyy.
        params.put("yjtzz", personInfo.getAae006());
        params.put("ylxdh", personInfo.getAae005());
        params.put("xjtzz", etXFamiy.getText().toString());
        params.put("xlxdh", etXUserphone.getText().toString());
        params.put("bgyy", etCase.getText().toString());
        HttpParams httpParams = HttpUtil.getInstance().rxVolleyJsonHeader(params);
        String url = "https://www.insurance-portal.example/BussinessProcess/PERSON/W008";
        HttpUtil.rxVolleyJsonPost(url, httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // When this screen was opened from BaseInfoModify, closing it triggers that
                    // screen's onResume reload.
                    finish();
                } else if (response.getCode() == 500) {
                    error(Error.showMsg(response.getMsg()));
                }
                // This runs for every reply code, so a code other than 200 or 500 just re-enables
                // the button with no message.
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Any transport failure shows this fixed message, whatever errorNo and strMsg say.
                String error = "网络请求超时，请重试";
                error(error);
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }
        });
    }


    /**
     * Works like BaseInfoModify.error, including the need for a comma in the area name. For
     * example, 'A,B' shows 'B', while a name with no comma throws ArrayIndexOutOfBoundsException.
     * It also hides the edit form.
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

    @Override
    public void initWidget() {
        initPtrView();
        // Shows the values being replaced above the inputs for the new ones.
        tvYFamiy.setText(personInfo.getAae006());
        tvYUserphone.setText(personInfo.getAae005());
        // The screen starts with the form visible; only error switches to the header panel.
        llBaseHeader.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(BaseInfoModifyBasic.this, storeHousePtrFrame);
        // 添加PullToRefresh的下拉刷新监听器
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh calls initData after one second and closes the indicator right
                // after that call returns.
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
