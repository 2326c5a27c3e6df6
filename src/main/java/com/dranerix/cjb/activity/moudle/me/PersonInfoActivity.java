/*
 * Shows the stored member's profile and area, and lets an unverified member submit a name and ID
 * card number for identity authentication. initWidget calls bind to fill the views from
 * AppUserData. The auth button leads to auth, which checks both inputs and posts them with the
 * access token to identityAuth. On a 200 reply auth saves the returned member and area and calls
 * bind again, so the screen reflects the new state. Whether the auth form shows depends only on
 * the stored area's isAuth value.
 */
package com.dranerix.cjb.activity.moudle.me;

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
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息：会员信息、所在区域，未认证时进行身份认证（姓名、身份证号）
 */
public class PersonInfoActivity extends BaseActvity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_member_nickname)
    TextView tvMemberNickname;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_card)
    TextView tvMemberCard;
    @BindView(R.id.tv_member_tel)
    TextView tvMemberTel;
    @BindView(R.id.tv_member_email)
    TextView tvMemberEmail;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.et_auth_name)
    EditText etAuthName;
    @BindView(R.id.et_auth_card)
    EditText etAuthCard;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.person_info_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        tvTitle.setText("个人信息");
        bind();
    }

    @OnClick({R.id.chanel, R.id.btn_auth})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_auth:
                auth();
                break;
        }
    }

    /**
     * 显示会员信息和区域；已认证（isAuth 为 "1"）时隐藏认证栏
     */
    public void bind() {
        MemberCenter member = AppUserData.getInstance(this).getMember();
        Area area = AppUserData.getInstance(this).getArea();
        if (member == null) {
            // Without a stored member nothing is filled in, including the auth status, and the
            // form keeps the visibility set in the layout.
            return;
        }
        tvMemberNickname.setText(member.getMemberNickName());
        tvMemberName.setText(member.getMemberName());
        tvMemberCard.setText(member.getMemberCard());
        tvMemberTel.setText(member.getMemberTel());
        tvMemberEmail.setText(member.getMemberEmail());
        if (area != null && area.getAreaName() != null) {
            // Commas are stripped from the stored area name, so a value such as Province,City is
            // shown as ProvinceCity.
            tvAreaName.setText(area.getAreaName().replace(",", ""));
        }
        // A null area, or any isAuth other than the string 1, counts as unverified, so the auth
        // form stays visible.
        if (area != null && "1".equals(area.getIsAuth())) {
            tvAuthStatus.setText("已认证");
            llAuth.setVisibility(View.GONE);
        } else {
            tvAuthStatus.setText("未认证");
            llAuth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 身份认证：姓名、身份证号与参保人员一致时，区域置为已认证
     */
    public void auth() {
        String name = etAuthName.getText().toString().trim();
        String card = etAuthCard.getText().toString().trim();
        // Both inputs were trimmed, so whitespace-only entries are rejected as empty. No format
        // check is made on the ID number.
        if (name.equals("")) {
            ViewInject.toast(Error.showMsg("姓名不能为空"));
            return;
        }
        if (card.equals("")) {
            ViewInject.toast(Error.showMsg("身份证号不能为空"));
            return;
        }
        kProgressHUD.show();
        Map<String, Object> map = new HashMap<String, Object>();
        // The token comes from the stored member read at call time, not from the copy used by
        // bind.
        map.put("memberAccessToken", AppUserData.getInstance(this).getMember().getAccessToken());
        map.put("name", name);
        map.put("card", card);
        HttpParams params = HttpUtil.getInstance().jsonHeader(map);
        HttpUtil.getInstance().jsonPost("http://www.app-server.example/mobile/identityAuth", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                kProgressHUD.dismiss();
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    JSONObject data = JSON.parseObject(response.getData());
                    AppUserData appUserData = AppUserData.getInstance(PersonInfoActivity.this);
                    // The reply's data object holds member and area sub-objects. Both replace the
                    // stored copies before bind reads them back.
                    appUserData.saveMember(data.getObject("member", MemberCenter.class));
                    appUserData.saveArea(data.getObject("area", Area.class));
                    ViewInject.toast("身份认证成功");
                    // Rebinding after the save is what hides the auth form once the new area has
                    // isAuth set to 1.
                    bind();
                } else {
                    // On a non-200 reply nothing is saved and the entered values stay in the input
                    // fields for another try.
                    ViewInject.toast(Error.showMsg(response.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                kProgressHUD.dismiss();
                // Network failure only toasts. The form and stored data are unchanged.
                ViewInject.toast(Error.NoInternet);
            }
        });
    }
}
