/*
 * Shows the stored member's electronic social security card. On start it posts the member's access
 * token to the getECard endpoint. On a 200 reply it fills six text views from the returned data
 * object and swaps the empty-state text for the content block. setRootView must run before
 * initWidget and initData, because it creates the progress HUD and binds the views they use. A
 * non-200 reply or a network failure leaves the content block's visibility unchanged and writes a
 * message into the empty-state text.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.view.View;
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
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子社保卡：会员的社会保障卡信息
 */
public class ECardActivity extends BaseActvity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_ecard_name)
    TextView tvEcardName;
    @BindView(R.id.tv_ecard_idcard)
    TextView tvEcardIdcard;
    @BindView(R.id.tv_ecard_no)
    TextView tvEcardNo;
    @BindView(R.id.tv_ecard_bank)
    TextView tvEcardBank;
    @BindView(R.id.tv_ecard_status)
    TextView tvEcardStatus;
    @BindView(R.id.tv_ecard_date)
    TextView tvEcardDate;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Progress overlay created in setRootView. It is shown just before the request and dismissed
     * first thing in both callbacks.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        // The HUD is created before setContentView. ButterKnife.bind must come after
        // setContentView, because it looks up the bound ids in the inflated layout.
        super.setRootView();
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.ecard_layout);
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
        tvTitle.setText("电子社保卡");
    }

    @Override
    public void initData() {
        MemberCenter member = AppUserData.getInstance(this).getMember();
        // With no stored member there is no token to send, so no request is made and the screen
        // keeps its initial layout.
        if (member == null) {
            return;
        }
        kProgressHUD.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberAccessToken", member.getAccessToken());
        HttpParams params = HttpUtil.getInstance().jsonHeader(map);
        HttpUtil.getInstance().jsonPost("http://www.app-server.example/mobile/getECard", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                kProgressHUD.dismiss();
                // The reply is parsed twice: first into a Response carrying code, msg and a data
                // string, then that data string into a JSONObject.
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    JSONObject card = JSON.parseObject(response.getData());
                    tvEcardName.setText(card.getString("name"));
                    tvEcardIdcard.setText(card.getString("idCard"));
                    tvEcardNo.setText(card.getString("cardNo"));
                    tvEcardBank.setText(card.getString("bankName"));
                    tvEcardStatus.setText(card.getString("cardStatus"));
                    tvEcardDate.setText(card.getString("issueDate"));
                    // Only a 200 reply reveals the card block and hides the empty-state text.
                    llContent.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    // On a non-200 code the server message, passed through Error.showMsg, becomes
                    // the empty-state text, and the card block is left as it was.
                    tvEmpty.setText(Error.showMsg(response.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                kProgressHUD.dismiss();
                // The error number and message from the HTTP layer are ignored and a fixed
                // no-network text is shown instead.
                tvEmpty.setText(Error.NoInternet);
            }
        });
    }
}
