/*
 * Shows the signed-in member's phone number on a settings screen and signs the user out on
 * request. setRootView inflates the layout and binds the annotated fields, so it has to run before
 * initWidget reads them. The back image and the logout button both lead to click, which either
 * closes the screen or calls logout. logout overwrites each login record kept in AppUserData and
 * then closes.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.MemberCenter;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 设置：退出登录（清除登录用户、会员、区域、证书标记和资格认证用户）
 */
public class SettingActivity extends KJActivity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    public void setRootView() {
        setContentView(R.layout.setting_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        tvTitle.setText("设置");
        // getMember parses the stored member JSON; a null result is treated as not signed in.
        MemberCenter member = AppUserData.getInstance(this).getMember();
        if (member != null) {
            tvAccount.setText(member.getMemberTel());
        } else {
            tvAccount.setText("未登录");
            // With no member there is nothing to sign out of, so the button is removed from the
            // layout and not just disabled.
            btnLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.chanel, R.id.btn_logout})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    public void logout() {
        AppUserData appUserData = AppUserData.getInstance(this);
        // All five entries of the user store are overwritten, the certificate flag with false,
        // before the screen closes.
        appUserData.save(null);
        appUserData.saveMember(null);
        appUserData.saveArea(null);
        appUserData.saveUsedCert(false);
        appUserData.saveZhy(null);
        ViewInject.toast("已退出登录");
        finish();
    }
}
