/*
 * Runs the screen where a family member applies to change their insurance payment level.
 * setRootView reads the family, area, person and insured-info objects from the intent extras and
 * binds the views, and initWidget fills the header and wires the level spinner to the shared data
 * list. initData queries the member's record. On code 200 it loads the pay levels (special or
 * regular) into data and shows the latest failure remark; on code 300 it runs check() to show the
 * status of a pending application. submitSQ validates the chosen level and amount, posts the
 * change, and on success calls initData again, which pull-to-refresh also does after a one-second
 * delay.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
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
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.PersonInfo;
import com.dranerix.cjb.model.PersonInsuredInfo;
import com.dranerix.cjb.model.rsp.BasePayLevel;
import com.dranerix.cjb.model.rsp.BusinessInsuranceChange;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

/**
 * Fields read in initWidget, initData and the request methods are set in setRootView, so
 * setRootView has to run before any of them.
 */
public class BaseInfoModifyInsured extends BaseActvity {

    /*-------------------------------------- 顶部栏内容 ----------------------------------------*/
    private Bundle bundle; // 获取传递过来的信息
    /**
     * Set once from the bundle in setRootView; its name and card identify the member in every
     * request.
     */
    private Family family; // 家庭成员信息
    /**
     * getCounty is sent as the area in each request, and getAreaName must contain at least one
     * comma because the second comma-separated part is displayed.
     */
    private Area area;  // 家庭成员所在地区信息
    private PersonInfo personInfo; // 个人信息
    /**
     * Supplies the current level (aaz289 and its text aaz289Str), the current amount aae376, the
     * institution aaf002 and issbk; submitSQ sends all of these as the original values.
     */
    private PersonInsuredInfo personInsuredInfo; // 个人参保信息
    @BindView(R.id.tv_base_username)
    TextView tvBaseUsername;
    @BindView(R.id.tv_base_usercard)
    TextView tvBaseUsercard;
    @BindView(R.id.tv_base_userarea)
    TextView tvBaseUserarea;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /*-------------------------------------- 基础信息修改-参保缴费-档次变更 ----------------------------------------*/
    @BindView(R.id.ll_base_header)
    LinearLayout llBaseHeader;
    /**
     * Close button; the click handler finishes the activity.
     */
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_base_comment)
    TextView tvBaseComment;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_y_pay_level)
    TextView tvYPayLevel;
    @BindView(R.id.tv_y_pay_money)
    TextView tvYPayMoney;
    /**
     * Lists the rows of data through payLevelAdapter; its selected position is used as an index
     * into data.
     */
    @BindView(R.id.sp_x_pay_level)
    AppCompatSpinner spXPayLevel;
    /**
     * Shown only for levels "2" and "3", together with vXPaymoneyLine.
     */
    @BindView(R.id.ll_x_paymoney)
    LinearLayout llXPaymoney;
    @BindView(R.id.ed_x_pay_money)
    EditText edXPayMoney;
    @BindView(R.id.btn_submit_sq)
    Button btnSubmitSq;
    /**
     * Each row holds "key" (payNo), "value" (the label the adapter draws) and "data" (the
     * BasePayLevel itself). initData empties it, and getPayLevel or getSpecialPayLevel refills it
     * in the server's order.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private SimpleAdapter payLevelAdapter;
    /**
     * Panel that loadHistoryTop1 makes visible when the last application has a non-empty remark.
     */
    @BindView(R.id.ll_act_error_content)
    LinearLayout llActErrorContent;
    @BindView(R.id.tv_act_error_msg)
    TextView tvActErrorMsg;


    // 事件处理
    @OnClick({R.id.chanel, R.id.btn_submit_sq})
    void click(View view) {
        // Only the close button and the submit button are routed here, through the @OnClick id
        // list.
        switch (view.getId()) {
            // 取消
            case R.id.chanel:
                finish();
                break;

            // 提交申请
            case R.id.btn_submit_sq:
                submitSQ();
                break;
        }
    }

    // 提交申请
    private void submitSQ() {
        // The spinner position indexes straight into data, so data must stay in the same order as
        // the adapter's rows. The "data" entry holds the BasePayLevel that the row stands for.
        // With no level loaded (none selected, or a reload has just cleared data) there is none.
        int position = spXPayLevel.getSelectedItemPosition();
        if (position < 0 || position >= data.size()) {
            ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("请选择新缴费档次"));
            return;
        }
        BasePayLevel basePayLevel = (BasePayLevel) data.get(position).get("data");
        // payNo is compared with the member's current aaz289, so re-selecting the current level is
        // refused before any request is sent; payNo must not be null because equals is called on
        // it.
        if (basePayLevel.getPayNo().equals(personInsuredInfo.getAaz289())) {
            ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("新缴费档次不能与原缴费档次相同"));
            return;
        } else {
            // Levels "2" and "3" are the same ones for which onItemSelected shows the amount row,
            // so the amount is checked only when the field is visible.
            if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                String money = edXPayMoney.getText().toString();
                if (money == null || money.equals("")) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("新缴费标准不能为空"));
                    return;
                }
                // Levels "2" and "3" take a typed amount that may not be below the level's own
                // payMoney. For example, with payMoney "500", entering 400 is rejected and 500 is
                // accepted; an amount that is no whole number of int size is refused too.
                try {
                    if (Integer.parseInt(money) < Integer.parseInt(basePayLevel.getPayMoney())) {
                        ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("新缴费标准不能低于最高缴费档次所对应的金额"));
                        return;
                    }
                } catch (NumberFormatException e) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("新缴费标准格式不正确"));
                    return;
                }
            } else {
                // For the other levels the field is emptied, so xjfbz is sent as an empty string
                // rather than a leftover amount.
                edXPayMoney.setText("");
            }
        }

        // 显示进度条
        btnSubmitSq.setEnabled(false);
        kProgressHUD.show();

        // 获取用户信息
        CjbUser user = AppUserData.getInstance(this).get();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getId()); // 用户ID
        params.put("username", this.family.getFamilyName()); // 参保人姓名
        params.put("usercard", this.family.getFamilyCard()); // 参保人身份证号
        params.put("area", this.area.getCounty()); // 参保人参保所属统筹区

        // yjfdc, yjfbz and yjrjg are the values passed in with the intent, not values re-read from
        // the server.
        params.put("yjfdc", personInsuredInfo.getAaz289()); // 原缴费档次
        params.put("yjfbz", personInsuredInfo.getAae376()); // 原缴费档次对应的缴费标准
        params.put("yjrjg", personInsuredInfo.getAaf002()); // 原归集机构

        params.put("xjfdc", basePayLevel.getPayNo());
        params.put("xjfbz", edXPayMoney.getText().toString());
        // xjrjg repeats aaf002, so the institution sent as new is the same as the original one.
        params.put("xjrjg", personInsuredInfo.getAaf002()); // 新归集机构
        // "是" becomes "1" and "否" becomes "0"; any other value, null included, leaves issbk out of
        // the request.
        if (personInsuredInfo.getIssbk() != null && personInsuredInfo.getIssbk().equals("是")) {
            params.put("issbk", "1");
        } else if (personInsuredInfo.getIssbk() != null && personInsuredInfo.getIssbk().equals("否")) {
            params.put("issbk", "0");
        }
        // The reason text is sent as typed and may be empty.
        params.put("bgyy", etCase.getText().toString());
        HttpParams httpParams = HttpUtil.getInstance().rxVolleyJsonHeader(params);
        HttpUtil.rxVolleyJsonPost(STRBG, httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // On 200 initData reloads the record, so a pending application can now come back
                // as code 300 and show its status. On 500 the server message is toasted, and any
                // other code only restores the button.
                if (response.getCode() == 200) {
                    initData();
                } else if (response.getCode() == 500) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }

                // 隐藏进度条
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                ViewInject.toast(message);

                // 隐藏进度条
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }
        });
    }


    /*-------------------------------------- 数据加载 ----------------------------------------*/
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        // The base setup runs before the extras are read and the layout is set.
        super.setRootView();

        /*----------------- 接受数据 ----------------*/
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        personInfo = (PersonInfo) bundle.getSerializable("personInfo");
        personInsuredInfo = (PersonInsuredInfo) bundle.getSerializable("personInsuredInfo");

        /*----------------- 加载进度条 ----------------*/
        kProgressHUD = ProgressUtils.init(this);

        /*----------------- 渲染界面 ----------------*/
        setContentView(R.layout.base_modify_insured_layout);
        // Binding comes after setContentView so that every @BindView field resolves against this
        // layout before initWidget uses it.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // Pull-to-refresh is set up first, so a refresh can trigger initData again.
        initPtrView();

        // 初始化顶部信息
        tvBaseUsername.setText(this.family.getFamilyName());
        tvBaseUsercard.setText(this.family.getFamilyCard());
        // The area name is split on commas and the second part is shown; for example "A,B,C"
        // displays "B".
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);

        tvYPayLevel.setText(this.personInsuredInfo.getAaz289Str());
        tvYPayMoney.setText(this.personInsuredInfo.getAae376());

        // The adapter keeps a reference to data and draws its "value" entry into R.id.value, so
        // later changes to data appear after notifyDataSetChanged.
        payLevelAdapter = new SimpleAdapter(this, data, R.layout.spinner_draw_drop_layout, new String[]{"value"}, new int[]{R.id.value});
        spXPayLevel.setAdapter(payLevelAdapter);
        spXPayLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data in the same order as the adapter rows, and the level
                // decides whether the amount row and its divider are shown.
                BasePayLevel basePayLevel = (BasePayLevel) data.get(position).get("data");
                if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                    llXPaymoney.setVisibility(View.VISIBLE);
                    vXPaymoneyLine.setVisibility(View.VISIBLE);
                } else {
                    llXPaymoney.setVisibility(View.GONE);
                    vXPaymoneyLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /*-------------------------------------- 数据请求 ----------------------------------------*/
    private static final String SERVER_ADDR = "https://www.social-insurance.example";
    // 获取家庭成员参保信息
    private static final String STRDIT = SERVER_ADDR + "/BussinessProcess/PERSON/C006";
    // 根据参保人所在的地区，获取缴费档次
    private static final String STRPAYLEVEL = SERVER_ADDR + "/BaseInfo/getPayLevel";
    // 根据参保人所在的地区和特殊人员身份代码，获取缴费档次
    private static final String STRSPECIALPAYLEVEL = SERVER_ADDR + "/BaseInfo/getSpecialPayLevel";
    // 基础信息修改-参保缴费-档次变更申请-信息检查
    private static final String STRBGCHECK = SERVER_ADDR + "/BussinessProcess/PERSON/Q014";
    // 基础信息修改-参保缴费-档次变更申请-申请
    private static final String STRBG = SERVER_ADDR + "/BussinessProcess/PERSON/W007";
    // 获取历史失败原因
    private static final String STRHISTORY = SERVER_ADDR + "/BussinessFailedCase/W007";

    // 数据请求
    @Override
    public void initData() {
        // The old levels are removed before the request; the adapter is notified only once
        // getPayLevel or getSpecialPayLevel adds the new rows.
        data.clear();

        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", this.family.getFamilyName());
        param.put("aac002", this.family.getFamilyCard());
        param.put("aaa027", this.area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost(STRDIT, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // aac066 in the response data chooses the list: when it is absent the regular
                    // levels load, otherwise the special levels for that value.
                    String specialIndentityNo = JSONObject.parseObject(response.getData()).getString("aac066");
                    if (specialIndentityNo == null) {
                        getPayLevel();
                    } else {
                        getSpecialPayLevel(specialIndentityNo);
                    }

                    // The application form replaces the header panel, and loadHistoryTop1 then
                    // fills in the last failure remark if there is one.
                    llBaseHeader.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    loadHistoryTop1();
                } else if (response.getCode() == 300) {
                    check();
                } else if (response.getCode() == 500) {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                // Dismissed here while the follow-up requests show the HUD again on their own.
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }


    // 加载历史失败原因
    public void loadHistoryTop1() {
        // The member is looked up by name and card only, without the area.
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("username", this.family.getFamilyName());
        param.put("usercard", this.family.getFamilyCard());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost(STRHISTORY, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    BusinessInsuranceChange businessInsuranceChange = JSON.parseObject(response.getData(),
                            BusinessInsuranceChange.class);

                    // The error panel is shown only for a non-empty remark; otherwise its
                    // visibility is left as it was.
                    if (businessInsuranceChange != null && businessInsuranceChange.getRemark() != null
                            && !businessInsuranceChange.getRemark().equals("")) {
                        llActErrorContent.setVisibility(View.VISIBLE);
                        tvActErrorMsg.setText(businessInsuranceChange.getRemark());
                    }
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                kProgressHUD.dismiss();
            }
        });
    }

    // 信息检查:客户对信息的状态检查
    public void check() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", this.family.getFamilyName());
        param.put("aac002", this.family.getFamilyCard());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost(STRBGCHECK, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    BusinessInsuranceChange businessInsuranceChange = JSON.parseObject(response.getData(),
                            BusinessInsuranceChange.class);
                    String message = "";
                    // Statuses map to messages: 0, or 1 with sxtStatus 0, means waiting; 1 with 1
                    // means passed; 2, or 1 with 2, means rejected with the remark. For example,
                    // status 1 with sxtStatus 2 gives "系统审核未通过[remark]", and any other pair leaves
                    // message empty.
                    if (businessInsuranceChange.getStatus().shortValue() == 0
                            || (businessInsuranceChange.getStatus().shortValue() == 1
                            && businessInsuranceChange.getSxtStatus().shortValue() == 0)) {
                        message = "请等待系统审核";
                    } else if (businessInsuranceChange.getStatus().shortValue() == 1
                            && businessInsuranceChange.getSxtStatus().shortValue() == 1) {
                        message = "审核已通过";
                    } else if (businessInsuranceChange.getStatus().shortValue() == 2
                            || (businessInsuranceChange.getStatus().shortValue() == 1
                            && businessInsuranceChange.getSxtStatus().shortValue() == 2)) {
                        message = "系统审核未通过[" + businessInsuranceChange.getRemark() + "]";
                    }
                    // The header panel with the note icon replaces the form, so no new application
                    // can be entered while a pending one is shown.
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(com.dranerix.cjb.util.Error.showMsg(message));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else if (response.getCode() == 500) {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }


    /**
     * 获取缴费档次列表
     */
    public void getPayLevel() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("area", this.area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost(STRPAYLEVEL, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // Levels whose level value is "9" are dropped, and the rest keep the server's
                    // order so spinner positions match data.
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    for (BasePayLevel basePayLevel : basePayLevels) {
                        if (!basePayLevel.getLevel().equals("9")) {
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("key", basePayLevel.getPayNo());
                            maps.put("value", basePayLevel.getPayLevel());
                            maps.put("data", basePayLevel);
                            data.add(maps);
                        }
                    }
                    // Rows are appended to data, which initData empties before the request.
                    payLevelAdapter.notifyDataSetChanged();
                } else if (response.getCode() == 500) {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * 获取缴费档次列表(特殊人员)
     */
    public void getSpecialPayLevel(final String specialIndentityNo) {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        // The request matches getPayLevel's except for the extra specialIndentityNo taken from
        // aac066.
        param.put("specialIndentityNo", specialIndentityNo);
        param.put("area", this.area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost(STRSPECIALPAYLEVEL, params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    for (BasePayLevel basePayLevel : basePayLevels) {
                        // The same "9" filter and the same row shape as in getPayLevel, so
                        // submitSQ and the spinner listener read both lists the same way.
                        if (!basePayLevel.getLevel().equals("9")) {
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("key", basePayLevel.getPayNo());
                            maps.put("value", basePayLevel.getPayLevel());
                            maps.put("data", basePayLevel);
                            data.add(maps);
                        }
                    }
                    payLevelAdapter.notifyDataSetChanged();
                } else if (response.getCode() == 500) {
                    error(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                error(message);
                kProgressHUD.dismiss();
            }
        });
    }


    /*-------------------------------------- 错误处理 ----------------------------------------*/
    /**
     * 错误显示
     *
     * @param message
     */
    public void error(String message) {
        // Puts the message in the header, refills the member's name, card and area the same way
        // initWidget does, and hides the form.
        tvBaseComment.setText(message);
        tvBaseUsername.setText(this.family.getFamilyName());
        tvBaseUsercard.setText(this.family.getFamilyCard());
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
        llBaseHeader.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    /*-------------------------------------- 下拉刷新 ----------------------------------------*/
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    /**
     * Divider shown and hidden together with llXPaymoney.
     */
    @BindView(R.id.v_x_paymoney_line)
    View vXPaymoneyLine;
    /**
     * Its text goes out as bgyy in submitSQ.
     */
    @BindView(R.id.et_case)
    EditText etCase;

    public void initPtrView() {
        // PullRefreshUtil styles the frame before the handler is attached.
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs after a 1000 ms delay, and refreshComplete closes the indicator
                // right after initData is called.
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
