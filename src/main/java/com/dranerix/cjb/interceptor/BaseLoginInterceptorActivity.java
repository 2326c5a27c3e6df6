/*
 * Collects an account and a password, posts them as JSON, and on a success code stores the
 * returned user, member, area and certificate flag before closing. Any other outcome shows a toast
 * and leaves the screen open. setRootView inflates the layout and caches the views that initWidget
 * then wires to this activity's onClick. The login button stays disabled for the length of one
 * request, so repeated taps cannot send duplicates.
 */
package com.dranerix.cjb.interceptor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：账号、密码登录，保存用户、会员、区域后关闭
 */
public class BaseLoginInterceptorActivity extends KJActivity {

    private ImageView chanel;
    private TextView tvTitle;
    private EditText etAccount;
    private EditText etPassword;
    private Button btnLogin;

    @Override
    public void setRootView() {
        setContentView(R.layout.base_login_interceptor_layout);
        chanel = (ImageView) findViewById(R.id.chanel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void initWidget() {
        tvTitle.setText("登录");
        // Both listeners route to onClick, which dispatches on the view id; other ids fall through
        // to default and do nothing.
        chanel.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    public void login() {
        // Only the account is trimmed. The password is sent as typed, so a password of spaces
        // counts as non-empty, while a blank account is rejected.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (account.equals("")) {
            ViewInject.toast(Error.showMsg("账号不能为空"));
            return;
        }
        if (password.equals("")) {
            ViewInject.toast(Error.showMsg("密码不能为空"));
            return;
        }
        // The button is re-enabled in both callbacks; on success this happens before parsing.
        btnLogin.setEnabled(false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", account);
        map.put("password", password);
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(map);
        HttpUtil.rxVolleyJsonPost("http://www.app-server.example/mobile/login", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                btnLogin.setEnabled(true);
                // Code 200 is the only success case. The data field is itself a JSON string and is
                // parsed a second time.
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    JSONObject data = JSON.parseObject(response.getData());
                    AppUserData appUserData = AppUserData.getInstance(BaseLoginInterceptorActivity.this);
                    appUserData.save(data.getObject("user", CjbUser.class));
                    appUserData.saveMember(data.getObject("member", MemberCenter.class));
                    appUserData.saveArea(data.getObject("area", Area.class));
                    // getBooleanValue yields false when usedCert is absent, so a missing flag is
                    // saved as false.
                    appUserData.saveUsedCert(data.getBooleanValue("usedCert"));
                    ViewInject.toast("登录成功");
                    finish();
                } else {
                    ViewInject.toast(Error.showMsg(response.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                btnLogin.setEnabled(true);
                // Shows the same network message whatever errorNo and strMsg say.
                ViewInject.toast(Error.NoInternet);
            }
        });
    }
}
