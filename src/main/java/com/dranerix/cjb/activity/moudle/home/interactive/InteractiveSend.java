/*
 * Submits a new interactive item in the category chosen on the previous screen. The launching
 * bundle supplies kind, a numeric string parsed to a short category id, and kindName, which
 * becomes the screen title. submit requires a non-empty title and content, then posts them with
 * the category, the user's village and the user id. A response with code 200 shows a toast and
 * closes the screen.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dranerix.cjb.model.CjbInteractive;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class InteractiveSend extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private Bundle bundle;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must hold kind and kindName; initWidget and submit both read them from this
        // bundle.
        bundle = getIntent().getExtras();
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.interactive_send_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.tv_send})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.tv_send:
                submit();
                break;
            default:
                break;
        }
    }

    public void submit() {
        // Only an empty string is rejected; text of spaces passes because nothing is trimmed.
        if (etTitle.getText().toString() == null || etTitle.getText().toString().equals("")) {
            ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("标题不能为空"));
            return;
        }
        if (etContent.getText().toString() == null || etContent.getText().toString().equals("")) {
            ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("描述内容不能为空"));
            return;
        }
        // The indicator is shown only after both checks pass, so a rejected form leaves no spinner
        // to dismiss.
        kProgressHUD.show();
        String kind = bundle.getString("kind");
        String kindName = bundle.getString("kindName");
        CjbUser cjbUser = AppUserData.getInstance(this).get();
        Area area = AppUserData.getInstance(this).getArea();
        CjbInteractive cjbInteractive = new CjbInteractive();
        cjbInteractive.setTitle(etTitle.getText().toString());
        cjbInteractive.setContent(etContent.getText().toString());
        // parseShort throws NumberFormatException on a non-numeric kind; InteractiveHall always
        // passes "1" to "4".
        cjbInteractive.setInteractiveKindsId(Short.parseShort(kind));
        cjbInteractive.setArea(area.getVillage());
        cjbInteractive.setUserid(cjbUser.getId());
        HttpParams httpParams = HttpUtil.getInstance().jsonHeader(cjbInteractive);
        HttpUtil.getInstance().jsonPost("http://api.example/mobile/inConsultation", httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                if (t != null && !t.equals("")) {
                    // getIntValue yields 0 when the code field is missing, which is treated as not
                    // successful.
                    JSONObject object = JSON.parseObject(t);
                    int code = object.getIntValue("code");
                    if (code == 200) {
                        ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("提交成功"));
                        finish();
                    }
                }
                // Every success path, including an empty body or a non-200 code, dismisses the
                // indicator.
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ViewInject.toast("网络请求超时，请重试");
                kProgressHUD.dismiss();
            }
        });
    }

    @Override
    public void initWidget() {
        // The title comes from the category name chosen in InteractiveHall.
        tvTitle.setText(bundle.getString("kindName"));
    }
}
