/*
 * A screen that looks up one person's stored details. It reads a Family and an Area from the
 * launching intent and posts the name, card number and county as JSON. It then fills the detail
 * text views from the returned PersonInfo. When the reply fails, it shows a header with a message
 * and the locally known name, card and area instead. setRootView must run first, because it reads
 * the extras, creates the progress HUD and binds the views that initData and error use. Pulling
 * the frame down reruns initData after a one-second delay.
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
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The BindView fields are filled by ButterKnife.bind in setRootView and must not be used before
 * that call.
 */
public class BaseInfoQuery extends BaseActvity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.tv_userarea)
    TextView tvUserarea;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_birth)
    TextView tvUserBirth;
    @BindView(R.id.tv_user_nation)
    TextView tvUserNation;
    @BindView(R.id.tv_user_identity)
    TextView tvUserIdentity;
    @BindView(R.id.tv_user_community)
    TextView tvUserCommunity;
    @BindView(R.id.tv_user_householdtype)
    TextView tvUserHouseholdtype;
    @BindView(R.id.tv_user_health)
    TextView tvUserHealth;
    @BindView(R.id.tv_user_adress)
    TextView tvUserAdress;
    @BindView(R.id.ll_selected_userarea)
    LinearLayout llSelectedUserarea;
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
    /**
     * Both come from the intent extras and are needed by initData for the request and by error for
     * the header text.
     */
    private Family family;
    private Area area;
    private Bundle bundle;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shown when a request starts and dismissed in both callbacks, so each initData call pairs one
     * show with one dismiss.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // Reads the extras before the layout is set. Both the family and area keys must be present
        // or the later calls on them fail.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.baseinfo_query_layout);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
        }
    }

    @Override
    public void initWidget() {
        initPtrView();
    }

    @Override
    public void initData() {
        // Keys and values go into a map that HttpUtil turns into JSON request params. The same
        // three values are sent on every refresh.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://service.example/Query/Q015", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // Code 200 fills the detail views and swaps the header for the content. Code 500
                // routes the server message through Error.showMsg into error(). Any other code
                // changes no views, but the HUD is still dismissed below.
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // The data field is parsed a second time into PersonInfo. Most fields use the
                    // display-string getters. The birth date is reformatted by slicing, so
                    // "19900512" shows as "1990-05-12".
                    PersonInfo personInfo = JSON.parseObject(response.getData(), PersonInfo.class);
                    tvUsername.setText(personInfo.getAac003());
                    tvUsercard.setText(personInfo.getAac002());
                    tvUserarea.setText(personInfo.getAaa027Str());
                    tvUserSex.setText(personInfo.getAac004Str());
                    // birth date arrives as yyyyMMdd
                    tvUserBirth.setText(personInfo.getAac006().substring(0, 4) + "-" + personInfo.getAac006().substring(4, 6) + "-" + personInfo.getAac006().substring(6, 8));
                    tvUserNation.setText(personInfo.getAac005Str());
                    tvUserIdentity.setText(personInfo.getAac012Str());
                    tvUserCommunity.setText(personInfo.getAaf030Str());
                    tvUserHouseholdtype.setText(personInfo.getAac009Str());
                    tvUserHealth.setText(personInfo.getAac033());
                    tvUserAdress.setText(personInfo.getAae006());
                    llBaseHeader.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                } else if (response.getCode() == 500) {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Any transport failure shows this fixed message, whatever errorNo or strMsg say.
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Fills the header from the intent data, not the server reply, so it works even when no
     * PersonInfo arrived. It then hides the content area. The area name is split on commas and the
     * second part is shown, so "A,B,C" shows "B".
     */
    public void error(String message){
        tvBaseComment.setText(message);
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
        llBaseHeader.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    public void initPtrView() {
        // PullRefreshUtil sets up the frame's look, and this method sets the handler that decides
        // what a pull does.
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After the one-second delay it reruns initData, then calls refreshComplete at
                // once. The pull indicator closes as soon as the request is sent, and the progress
                // HUD covers the wait.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
