/*
 * Checks whether the person passed in the launch extras may make a new insurance application and,
 * if so, lets them confirm the notice and go on to the first application step. Every onResume and
 * every pull-to-refresh calls initData, which posts name, card and county to an eligibility
 * endpoint. On code 200 it shows success and chains loadHistoryTop1 to show any earlier failure
 * remark; on 300 it hands over to check for the review status; on 500 it shows the server message.
 * All callbacks write into the same bound views through success or error and share one progress
 * HUD, and the launch bundle picks up the returned qysbk before it is forwarded to InsuredStep1.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.activity.moudle.home.insured.InsuredStep1;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.rsp.BusinessInsurance;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.mixiaoxiao.smoothcompoundbutton.SmoothCompoundButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class BaseBusInsured extends BaseActvity implements View.OnClickListener {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_note)
    ImageView ivNote;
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
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.srbtn_sure)
    SmoothRadioButton srbtnSure;
    @BindView(R.id.btn_submit_sq)
    Button btnSubmitSq;
    @BindView(R.id.rl_page)
    RelativeLayout rlPage;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_sure_tip)
    TextView tvSureTip;

    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;


    /**
     * Read from the launch extras in setRootView and then used by initWidget and by every request
     * body.
     */
    private Family family;
    private Area area;
    private KProgressHUD kProgressHUD = null;
    /**
     * Launch extras, forwarded unchanged to InsuredStep1 except for the "qysbk" entry that a 200
     * eligibility reply adds.
     */
    private Bundle bundle;
    private View view;
    /**
     * The most recently shown notice dialog; onClick cancels it when the close button is pressed.
     */
    private AlertDialog dialog;

    @Override
    public void setRootView() {
        super.setRootView();
        // The launching intent must carry extras with Serializable "family" and "area" entries;
        // with no extras, getSerializable is called on null and throws.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.base_bus_insured_layout);
        // Must follow setContentView, because binding looks up the annotated fields' views in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.tv_sure_tip, R.id.btn_submit_sq})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.tv_sure_tip:
                showTip();
                break;
            case R.id.btn_submit_sq:
                // Reachable only while the bottom bar is visible, which only success() makes so,
                // and while the button is enabled by srbtnSure.
                showActivity(BaseBusInsured.this, InsuredStep1.class, bundle);
                break;
        }
    }

    public void showTip() {
        // Inflated with no parent, so the dialog supplies its layout parameters when setView
        // attaches it.
        view = getLayoutInflater().inflate(R.layout.insurance_document_layout, null);
        final Button agree = (Button) view.findViewById(R.id.agree);
        final Button unagree = (Button) view.findViewById(R.id.unagree);

        // The notice layout normally offers agree and disagree; here it is read-only, so agree is
        // relabelled as a close button and the other is hidden.
        agree.setText("关闭");
        unagree.setVisibility(View.GONE);

        agree.setOnClickListener(this);
        unagree.setOnClickListener(this);

        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        // Not cancelable, so back and outside touches are ignored and only the relabelled agree
        // button closes the dialog.
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // Uses the dialog field, which showTip sets before this button can be pressed.
                dialog.cancel();
                break;
            // Hidden in showTip, so this case does nothing.
            case R.id.unagree:
                break;
        }
    }


    @Override
    public void initWidget() {
        //下拉刷新
        initPtrView();

        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        // The area name is comma-separated and only its second part is shown, e.g. "X,Y,Z"
        // displays "Y"; a name with no comma throws ArrayIndexOutOfBoundsException.
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);

        //监听是否同意
        srbtnSure.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean isChecked) {
                // Submit stays enabled only while the confirmation button is checked.
                if (isChecked) {
                    btnSubmitSq.setEnabled(true);
                } else {
                    btnSubmitSq.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shown here and dismissed in both callbacks; the 200 and 300 branches each start a
        // follow-up request that shows the same HUD again.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insured-portal.example/BussinessProcess/CB/C001", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                Response response = JSON.parseObject(rsp, Response.class);
                if (response.getCode() == 200) {
                    // The data field is itself a JSON object string; its "qysbk" value goes into
                    // the bundle so InsuredStep1 receives it.
                    String qysbk = JSON.parseObject(response.getData()).getString("qysbk");
                    bundle.putString("qysbk", qysbk);
                    ivNote.setImageResource(R.mipmap.note_pass_icon);
                    BaseBusInsured.this.success(Error.showMsg("您符合新参保申请条件"));
                    // Failure history is fetched only after a passing eligibility result.
                    loadHistoryTop1();
                } else if (response.getCode() == 300) {
                    BaseBusInsured.this.check();
                }else if(response.getCode()==500){
                    BaseBusInsured.this.error(Error.showMsg(response.getMsg()));
                }
                // Runs for every code; a code other than 200, 300 or 500 leaves the views as they
                // were.
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Any transport failure is reported with the same timeout message and the submit
                // bar hidden.
                String message = "网络请求超时，请重试";
                BaseBusInsured.this.error(message);
                kProgressHUD.dismiss();
            }
        });

    }

    //获取历史失败记录数据
    public void loadHistoryTop1() {
        // Looks up the latest failed application for this name and card; its remark, if any, is
        // shown under a passing result.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("username", family.getFamilyName());
        param.put("usercard", family.getFamilyCard());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insured-portal.example/BussinessFailedCase/W001", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                Response response = JSON.parseObject(rsp, Response.class);
                if (response.getCode() == 200) {
                    BusinessInsurance businessInsurance = JSON.parseObject(response.getData(), BusinessInsurance.class);
                    if (businessInsurance != null) {
                        // Only a non-null, non-empty remark reveals the error panel; otherwise it
                        // keeps the visibility success() or the layout left.
                        if (businessInsurance.getRemark() != null && !businessInsurance.getRemark().equals("")) {
                            llErrorContent.setVisibility(View.VISIBLE);
                            tvErrorMsg.setText(Error.showMsg(businessInsurance.getRemark()));
                        }
                    }
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed history request is silent and leaves the page as success() set it.
                kProgressHUD.dismiss();
            }
        });
    }


    //审核状态
    public void check() {
        // Called when eligibility returns 300; the reply's status and sxtStatus decide which
        // message is shown.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insured-portal.example/BussinessProcess/CB/Q009", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                Response response = JSON.parseObject(rsp, Response.class);
                if (response.getCode() == 200) {
                    BusinessInsurance businessInsurance = JSON.parseObject(response.getData(), BusinessInsurance.class);
                    String message = "";
                    // Status 0, or 1 with sxtStatus 0, means waiting for review; 1 with 1 means
                    // already enrolled; 2, or 1 with 2, means rejected with the remark appended.
                    // Any other pair leaves the message empty, e.g. status 3.
                    if (businessInsurance.getStatus() == 0
                            || (businessInsurance.getStatus() == 1 && businessInsurance.getSxtStatus() == 0)) {
                        message = "请等待系统审核";
                        tvBaseComment.setTextColor(Color.parseColor("#FFA500"));
                    } else if (businessInsurance.getStatus() == 1 && businessInsurance.getSxtStatus() == 1) {
                        message = "您已参加城乡居民保险";
                        tvBaseComment.setTextColor(Color.parseColor("#FFA500"));
                    } else if (businessInsurance.getStatus() == 2 || (businessInsurance.getStatus() == 1 && businessInsurance.getSxtStatus() == 2)) {
                        message = "系统审核未通过[" + businessInsurance.getRemark() + "]";
                        tvBaseComment.setTextColor(Color.parseColor("#FFA500"));
                    }
                    // Every outcome goes through error(), so the submit bar stays hidden even for
                    // an enrolled person.
                    BaseBusInsured.this.error(Error.showMsg(message));
                } else if(response.getCode()==500){
                    BaseBusInsured.this.error(Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                BaseBusInsured.this.error(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * The only path that shows the bottom bar with the confirm and submit controls.
     */
    public void success(String message) {
        tvBaseComment.setText(message);
        llBaseHeader.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        rlPage.setVisibility(View.VISIBLE);

    }

    /**
     * Resets the icon and hides both the submit bar and any earlier failure remark, so a refresh
     * after success cannot leave them showing.
     */
    public void error(String message) {
        ivNote.setImageResource(R.mipmap.note);
        tvBaseComment.setText(message);
        llBaseHeader.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        rlPage.setVisibility(View.VISIBLE);
        llErrorContent.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    public void initPtrView() {
        // Applies the shared pull-refresh styling before the handler is attached.
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Re-runs initData after 1000 ms; refreshComplete is called right after the
                // request is sent, while the HUD covers the wait for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseBusInsured.this.initData();
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than called directly so it runs after the current message; as it runs on
        // every resume, returning from InsuredStep1 re-checks eligibility.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                BaseBusInsured.this.initData();
            }
        });
    }
}
