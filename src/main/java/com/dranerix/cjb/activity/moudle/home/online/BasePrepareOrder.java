/*
 * Lets a user see what they owe to a regional pension scheme for the current year and for missed
 * past years, choose what to pay, and turn that choice into an order. initData posts the family
 * and area taken from the launching intent. doRecord, doNowActPay and doHistoryActPay then fill
 * the screen, and the history part also fetches pay levels into a spinner. The spinners, the
 * amount field and the two selection icons update selectedTotalYear, selectedPayLevelMoney,
 * selected and nowSelected, which sumBjCash and tolalMoney turn into the shown totals.
 * btnCommitOrder checks the same state, posts it, and opens BasePayOrder with the order added to
 * the shared bundle. A pull-down, or a 200/200 result from that screen, resets the choices and
 * reloads.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.activity.moudle.home.BaseInfoModify;
import com.dranerix.cjb.adapter.SpinnerAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.ActData;
import com.dranerix.cjb.model.ActPay;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.BusinessOnlinePayOrder;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.Record;
import com.dranerix.cjb.model.SpinnerKV;
import com.dranerix.cjb.model.UserInfo;
import com.dranerix.cjb.model.rsp.BasePayLevel;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

public class BasePrepareOrder extends BaseActvity {


    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.tv_pay_cost_organization)
    TextView tvPayCostOrganization;
    @BindView(R.id.tv_base_userarea)
    TextView tvBaseUserarea;
    @BindView(R.id.tv_base_username)
    TextView tvBaseUsername;
    @BindView(R.id.tv_base_usercard)
    TextView tvBaseUsercard;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.tv_base_comment)
    TextView tvBaseComment;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.ll_base_header)
    LinearLayout llBaseHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.ll_ico_msg_content)
    LinearLayout llIcoMsgContent;
    @BindView(R.id.tv_now_pay_year)
    TextView tvNowPayYear;
    @BindView(R.id.tv_now_pay_level)
    TextView tvNowPayLevel;
    @BindView(R.id.tv_now_pay_money)
    TextView tvNowPayMoney;
    @BindView(R.id.iv_now_selected)
    ImageView ivNowSelected;
    @BindView(R.id.ll_now_pay_change_insured)
    LinearLayout llNowPayChangeInsured;
    @BindView(R.id.ll_now_contentview)
    LinearLayout llNowContentview;
    @BindView(R.id.sp_bj_payyear)
    AppCompatSpinner spBjPayyear;
    @BindView(R.id.tv_bj_payyear)
    TextView tvBjPayyear;
    @BindView(R.id.sp_bj_paylevel)
    AppCompatSpinner spBjPaylevel;
    @BindView(R.id.tv_bj_paylevel)
    TextView tvBjPaylevel;
    @BindView(R.id.tv_bj_money)
    TextView tvBjMoney;
    @BindView(R.id.iv_bj_selected)
    ImageView ivBjSelected;
    @BindView(R.id.tv_bj_year)
    TextView tvBjYear;
    @BindView(R.id.et_bj_person_starnd)
    EditText etBjPersonStarnd;
    @BindView(R.id.ll_history_contentview)
    LinearLayout llHistoryContentview;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ll_paydetail_contentview)
    LinearLayout llPaydetailContentview;
    @BindView(R.id.tv_history_gotopay)
    TextView tvHistoryGotopay;
    @BindView(R.id.tv_history_ignore)
    TextView tvHistoryIgnore;
    @BindView(R.id.ll_isexits_history)
    LinearLayout llIsexitsHistory;
    @BindView(R.id.btn_generate_order)
    Button btnGenerateOrder;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    private Intent nextIntent;
    /**
     * Extras of the launching intent, reused as-is: BaseInfoModify gets it unchanged, and
     * BasePayOrder gets it with an extra "order" entry.
     */
    private Bundle bundle;
    private Family family;
    private Area area;
    private KProgressHUD progress;
    /**
     * nowActPay, historyActPay and record stay null until validationPay returns code 200, and the
     * click handlers, tolalMoney and btnCommitOrder all read them.
     */
    private ActPay nowActPay;
    private ActPay historyActPay;
    /**
     * Back-payment level picked in the level spinner. It is set only by that spinner's listener,
     * so it stays null if no entry matches the server's level code.
     */
    private BasePayLevel basePayLevel;
    Calendar calendar;

    /**
     * Holds an order that already exists; its getOrder() is what the "go to pay" link sends on to
     * BasePayOrder.
     */
    private Record record;


    /**
     * Flags where 1 means the back-payment (selected) or current-year (nowSelected) section is
     * counted in the total and sent with the order, and 0 means it is left out. The icons toggle
     * them, and rest() sets both back to 1.
     */
    public int selected = 1;
    public int nowSelected = 1;

    @Override
    public void setRootView() {
        super.setRootView();
        // Both "family" and "area" must be present in the extras, because almost every request and
        // label reads them.
        this.bundle = this.getIntent().getExtras();
        family = (Family) this.bundle.getSerializable("family");
        area = (Area) this.bundle.getSerializable("area");
        progress = ProgressUtils.init(this);
        // The layout has to be set before ButterKnife.bind, or the @BindView fields would not
        // resolve.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.onlie_order_layout);
        ButterKnife.bind(this);
    }


    /**
     * Every toggle branch recomputes the total right away, so the shown sum always follows the
     * current nowSelected and selected values.
     */
    @OnClick({R.id.goback, R.id.btn_generate_order, R.id.iv_now_selected, R.id.ll_now_pay_change_insured, R.id.tv_history_ignore, R.id.iv_bj_selected, R.id.tv_history_gotopay})
    void click(View view) {

        switch (view.getId()) {
            case R.id.goback:

                finish();
                break;

            case R.id.btn_generate_order:
                btnCommitOrder();
                break;
            case R.id.tv_history_ignore:
                llIsexitsHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_history_gotopay:
                gotoPay();
                break;
            case R.id.iv_now_selected:
                // Flips between 0 and 1 and swaps the icon to match. Other values would be left
                // alone, but the code only ever assigns 0 or 1.
                if (nowSelected == 1) {
                    nowSelected = 0;
                    ivNowSelected.setImageResource(R.mipmap.bj_cycle_normal);
                } else if (nowSelected == 0) {
                    nowSelected = 1;
                    ivNowSelected.setImageResource(R.mipmap.bj_cycle_select);
                }
                tolalMoney();
                break;
            case R.id.ll_now_pay_change_insured:
                // The unchanged bundle goes to the edit screen. If that screen returns 200/200 on
                // request code 200, onActivityResult reloads this one.
                showActivity(this, BaseInfoModify.class, bundle);
                break;
            case R.id.iv_bj_selected:

                if (selected == 1) {
                    selected = 0;
                    ivBjSelected.setImageResource(R.mipmap.bj_cycle_normal);
                } else if (selected == 0) {
                    selected = 1;
                    ivBjSelected.setImageResource(R.mipmap.bj_cycle_select);
                }
                tolalMoney();
                break;
        }
    }

    /**
     * Pays an order that already exists instead of creating one. It uses the order from the
     * validationPay record, and request code 200 so that a successful return triggers a refresh.
     */
    private void gotoPay() {
        bundle.putSerializable("order", record.getOrder());
        nextIntent = new Intent();
        nextIntent.setClass(this, BasePayOrder.class);
        nextIntent.putExtras(bundle);
        startActivityForResult(nextIntent, 200);
    }


    /**
     * Checks the choices, builds the request body from the current UI state, and posts
     * generateOrder. At least one section must be selected.
     */
    private void btnCommitOrder() {
        if (nowSelected == 0 && selected == 0) {
            ViewInject.toast(Error.showMsg("缴费选项不能为空"));
        } else {
            // The back payment needs a level: none is set when the level request failed or the
            // server's level is not in the list (basePayLevel is read below).
            if (selected == 1 && historyActPay.isPay() && basePayLevel == null) {
                ViewInject.toast(Error.showMsg("请选择补缴档次"));
                return;
            }
            // Levels "2" and "3" are the ones where the user types the amount, so the typed value
            // must be between the level's payMoney and 999999. For example, with payMoney 200, an
            // input of 150 is refused and 999999 is allowed.
            if (selected == 1 && basePayLevel != null) {
                if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                    if (etBjPersonStarnd.getText().toString().equals("")) {
                        ViewInject.toast(Error.showMsg("缴费档次金额不能为空"));
                        etBjPersonStarnd.findFocus();
                        return;
                    } else {
                        int inputNumber = Integer.parseInt(etBjPersonStarnd.getText().toString());
                        if (inputNumber < Integer.parseInt(basePayLevel.getPayMoney())) {
                            ViewInject.toast(Error.showMsg("缴费档次金额不能小于" + basePayLevel.getPayMoney() + "元"));
                            etBjPersonStarnd.findFocus();
                            return;
                        } else if (inputNumber > 999999) {
                            ViewInject.toast(Error.showMsg("缴费档次金额不能大于999999元"));
                            // When the value is too large, the field is rewritten to the upper
                            // limit so the user can resubmit at once.
                            etBjPersonStarnd.setText("999999");
                            etBjPersonStarnd.findFocus();
                            return;
                        }
                    }
                }
            }
            // The button stays disabled until one of the two callbacks re-enables it, which stops
            // a second order from being submitted while the first is pending.
            progress.show();
            btnGenerateOrder.setEnabled(false);
            Map<String, Object> paramMap = new HashMap<>();
            UserInfo userInfo = new UserInfo();
            // The user id comes from the stored login, and the name, card and county come from the
            // intent extras.
            userInfo.setUserid(AppUserData.getInstance(this).get().getId());
            userInfo.setUsername(family.getFamilyName());
            userInfo.setUsercard(family.getFamilyCard());
            userInfo.setArea(area.getCounty());


            // The current-year part is a field-by-field copy of what the server sent. If it isn't
            // payable or is deselected, it goes out with pay=false and no data.
            ActPay paramNowActPay = new ActPay();
            paramNowActPay.setPay(nowActPay.isPay());
            if (nowActPay.isPay() && nowSelected == 1) {
                ActData data = new ActData();
                data.setPayType(nowActPay.getData().getPayType());
                data.setActual(nowActPay.getData().getActual());
                data.setRangeYear(nowActPay.getData().getRangeYear());
                data.setPayLevelCode(nowActPay.getData().getPayLevelCode());
                data.setPersonStandardMoney(nowActPay.getData().getPersonStandardMoney());
                paramNowActPay.setData(data);
            } else {
                paramNowActPay.setPay(false);
            }

            ActPay paramHistoryActPay = new ActPay();
            if (historyActPay.isPay() && selected == 1) {
                paramHistoryActPay.setPay(true);
                ActData data = new ActData();
                data.setPayType(historyActPay.getData().getPayType());
                // The year spinner's key is the number of years to back-pay. The first that many
                // entries of the server's rangeYear are sent. For example, key "2" with rangeYear
                // [y1, y2, y3] sends [y1, y2] with actual 2.
                int actual = Integer.parseInt(yearList.get(spBjPayyear.getSelectedItemPosition()).getKey());
                List<String> selectedYear = new ArrayList<>();
                List<String> years = historyActPay.getData().getRangeYear();
                for (int i = 0; i < actual; i++) {
                    selectedYear.add(years.get(i));
                }
                data.setActual(actual);
                data.setRangeYear(selectedYear);
                // basePayLevel can't be null here, because of the check above when history is
                // payable and selected.
                data.setPayLevelCode(basePayLevel.getPayNo());

                // For fixed levels the standard amount comes from the level itself. For levels "2"
                // and "3" it is whatever is in the amount field, which was checked above.
                if (!basePayLevel.getLevel().equals("2") &&
                        !basePayLevel.getLevel().equals("3")) {
                    data.setPersonStandardMoney(basePayLevel.getPayMoney());
                } else {
                    data.setPersonStandardMoney(etBjPersonStarnd.getText().toString());
                }

                paramHistoryActPay.setData(data);
            } else {
                paramHistoryActPay.setPay(false);
            }


            paramMap.put("userInfo", userInfo);
            paramMap.put("nowActPay", paramNowActPay);
            paramMap.put("historyActPay", paramHistoryActPay);
            // Map entries are nested objects (UserInfo, ActPay), which HttpUtil wraps as a JSON
            // body with the request headers.
            HttpParams chaxunParams = HttpUtil.getInstance().rxVolleyJsonHeader(paramMap);

            HttpUtil.rxVolleyJsonPost("https://www.pension-pay.example/BussinessOnlinePay/generateOrder", chaxunParams, new HttpCallback() {
                @Override
                public void onSuccess(String rsp) {
                    final com.alibaba.fastjson.JSONObject codeJson = com.alibaba.fastjson.JSON.parseObject(rsp);
                    // Only code 200 yields an order. Any other code shows the server's msg through
                    // Error.showMsg.
                    if (codeJson.getIntValue("code") == 200) {
                        BusinessOnlinePayOrder order = codeJson.getJSONObject("data").toJavaObject(BusinessOnlinePayOrder.class);
                        // Order status 2 means the server refused the order and gives a reason in
                        // errorMsg, so the user stays on this screen.
                        if (order.getOrderStatus().intValue() == 2) {
                            ViewInject.toast(order.getErrorMsg());
                        } else {
                            // The area name is split on commas and element 1 is used, so it needs
                            // at least two parts. "A,B" gives "B", the same value payInfoBind
                            // shows.
                            order.setAreaName(area.getAreaName().split(",")[1]);
                            bundle.putSerializable("order", order);
                            nextIntent = new Intent();
                            nextIntent.setClass(BasePrepareOrder.this, BasePayOrder.class);
                            nextIntent.putExtras(bundle);
                            startActivityForResult(nextIntent, 200);
                        }
                    } else {
                        ViewInject.toast(Error.showMsg(codeJson.getString("msg")));
                    }
                    // The button is re-enabled and the progress dismissed on both success paths
                    // and on failure, so the screen never stays locked.
                    btnGenerateOrder.setEnabled(true);
                    progress.dismiss();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    String message = "网络请求超时，请重试";
                    ViewInject.toast(message);
                    btnGenerateOrder.setEnabled(true);
                    progress.dismiss();
                }
            });
        }

    }

    /**
     * The sections start hidden, and only initData's result decides which ones to show. The
     * spinners are bound to lists that are still empty; initSprinnerYear and the level requests
     * fill them later.
     */
    @Override
    public void initWidget() {
        calendar = Calendar.getInstance();
        initPtrView();
        payInfoBind();
        llIsexitsHistory.setVisibility(View.GONE);
        llNowContentview.setVisibility(View.GONE);
        llHistoryContentview.setVisibility(View.GONE);
        llPaydetailContentview.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);

        yearAdapter = new SpinnerAdapter(this, yearList);
        spBjPayyear.setAdapter(yearAdapter);
        spBjPayyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View layout, int position, long l) {
                TextView tv = (TextView) layout.findViewById(R.id.tv_show_info);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setTextSize(16);
                tv.setGravity(Gravity.RIGHT);
                tv.setText("选择补缴年数");
                // Position 0 is the placeholder entry, and choosing it jumps to position 1, so at
                // least one year is always selected whenever any exist.
                if (position == 0) {
                    spBjPayyear.setSelection(1);
                } else {
                    // The key of entry i is i, so for example position 3 means 3 years. The money
                    // and total are then recomputed with the current level amount.
                    selectedTotalYear = Integer.parseInt(yearList.get(position).getKey());

                    tvBjPayyear.setText(yearList.get(position).getKey() + "年");
                    tvBjYear.setText(yearList.get(position).getKey());
                    sumBjCash();
                    tolalMoney();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        paylevelAdapter = new SpinnerAdapter(this, paylevelList);
        spBjPaylevel.setAdapter(paylevelAdapter);
        spBjPaylevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View layout, int position, long l) {
                TextView tv = (TextView) layout.findViewById(R.id.tv_show_info);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setTextSize(16);
                tv.setGravity(Gravity.RIGHT);
                tv.setText("选择补缴档次");
                // Position 0 is the level placeholder and is ignored, so basePayLevel keeps its
                // old value.
                if (position != 0) {
                    basePayLevel = (BasePayLevel) paylevelList.get(position).getObject();
                    selectedPayLevelMoney = Integer.parseInt(basePayLevel.getPayMoney());
                    tvBjPaylevel.setText(paylevelList.get(position).getValue());
                    // Setting the field triggers the TextWatcher below. For levels "2" and "3"
                    // that copies payMoney into selectedPayLevelMoney as well.
                    etBjPersonStarnd.setText(basePayLevel.getPayMoney());
                    // Only levels "2" and "3" make the amount field editable and styled as an
                    // input. Other levels show it as read-only text.
                    if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                        etBjPersonStarnd.setBackgroundResource(R.drawable.sum_range_bg);
                        etBjPersonStarnd.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                        etBjPersonStarnd.setEnabled(true);
                    } else {
                        etBjPersonStarnd.setBackgroundResource(R.color.white);
                        etBjPersonStarnd.setGravity(Gravity.FILL_VERTICAL);
                        etBjPersonStarnd.setEnabled(false);
                    }
                    sumBjCash();
                    tolalMoney();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etBjPersonStarnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable input) {
                // Checks the typed amount only for the editable levels; for other levels typing is
                // disabled, so nothing happens.
                if (basePayLevel != null) {
                    if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                        if (input.toString() != null && !input.toString().equals("")) {
                            int inputNumber = Integer.parseInt(input.toString());
                            // An amount below the level minimum shows a warning but keeps the last
                            // valid amount, so the totals don't change.
                            if (inputNumber < Integer.parseInt(basePayLevel.getPayMoney())) {
                                ViewInject.toast(Error.showMsg("缴费档次金额不能小于" + basePayLevel.getPayMoney() + "元"));
                            } else if (inputNumber > 1000000) {
                                etBjPersonStarnd.setText("1000000");
                            } else {
                                selectedPayLevelMoney = inputNumber;
                                sumBjCash();
                                tolalMoney();
                            }
                        } else {
                            // An empty field is refilled with the level minimum, and the
                            // re-entered watcher then counts it. The amount can never stay blank.
                            etBjPersonStarnd.setText(basePayLevel.getPayMoney());
                        }
                    }
                }
            }
        });

    }

    private SpinnerAdapter yearAdapter;
    private SpinnerAdapter paylevelAdapter;
    /**
     * Both lists are shared with their adapters, so they are changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SpinnerKV> yearList = new ArrayList<>();
    private List<SpinnerKV> paylevelList = new ArrayList<>();

    /**
     * Rebuilds the year choices as a placeholder plus entries 1..total, then selects the last one,
     * so the user starts with all years. For example, total 3 gives keys 0,1,2,3, and position 3
     * is selected.
     */
    public void initSprinnerYear(int total) {
        // Moving to position 0 before clearing keeps the current position in range while the list
        // shrinks.
        spBjPayyear.setSelection(0);
        yearList.clear();
        yearList.add(new SpinnerKV("0", "选择补缴年数"));
        for (int i = 1; i <= total; i++) {
            yearList.add(new SpinnerKV(i + "", "补缴" + i + "年"));
        }
        yearAdapter.notifyDataSetChanged();
        if (yearList.size() > 0) {
            spBjPayyear.setSelection(yearList.size() - 1);
        }
    }

    /**
     * Runs at startup and again after every refresh. It posts name, card and county to
     * validationPay, and the response decides between the error header and the payment sections.
     */
    @Override
    public void initData() {
        progress.show();

        Map<String, Object> param = new HashMap<>();
        param.put("username", family.getFamilyName());
        param.put("usercard", family.getFamilyCard());
        param.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-pay.example/BussinessOnlinePay/validationPay", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                final com.alibaba.fastjson.JSONObject codeJson = com.alibaba.fastjson.JSON.parseObject(rsp);
                if (codeJson.getIntValue("code") == 200) {
                    // record, nowActPay and historyActPay must all be present in data, or the
                    // field assignments here fail before any section is shown.
                    record = codeJson.getJSONObject("data").getJSONObject("record").toJavaObject(Record.class);
                    nowActPay = codeJson.getJSONObject("data").getJSONObject("nowActPay").toJavaObject(ActPay.class);
                    historyActPay = codeJson.getJSONObject("data").getJSONObject("historyActPay").toJavaObject(ActPay.class);
                    // With nothing payable, the error header is shown. If either part's msg
                    // contains the out-of-window text, a message about the allowed days of the
                    // month is shown instead of the generic one.
                    if (!nowActPay.isPay() && !historyActPay.isPay()) {
                        String message = "亲,您暂无缴费信息";
                        if (nowActPay.getMsg().indexOf("已超出线上缴费日期允许时间")!=-1||historyActPay.getMsg().indexOf("已超出线上缴费日期允许时间")!=-1){
                            message = "亲，每月24日至月底为银行结算期，每月1日-23日可在线缴费";
                        }
                        doError(message);
                    } else {
                        llBaseHeader.setVisibility(View.GONE);
                        llPaydetailContentview.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                        // doNowActPay runs before doHistoryActPay, and each one sets whether the
                        // other section's toggle can be clicked. tolalMoney comes last, after both
                        // sections and the default back-payment amount are set.
                        doRecord(record);
                        doNowActPay(nowActPay);
                        doHistoryActPay(historyActPay);
                        tolalMoney();
                    }
                } else {
                    doError(Error.showMsg(codeJson.getString("msg")));
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                doError(message);
                progress.dismiss();
            }
        });
    }

    /**
     * Hides every payment section and the bottom bar and shows only the header with the message.
     * The same view is used for server errors, network failures and "nothing to pay".
     */
    public void doError(String message) {
        llIsexitsHistory.setVisibility(View.GONE);
        llNowContentview.setVisibility(View.GONE);
        llHistoryContentview.setVisibility(View.GONE);
        llPaydetailContentview.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        tvBaseComment.setText(message);
        llBaseHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the standard pay levels for the county. It puts a placeholder at position 0, skips
     * level "9", and selects the entry whose key matches historyActPay's payLevelCode, which runs
     * the spinner listener and sets basePayLevel.
     */
    public void getPayLevel() {

        Map<String, Object> param = new HashMap<>();
        param.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-pay.example/BaseInfo/getPayLevel", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                com.dranerix.cjb.rsp.Response response = JSON.parseObject(rsp, com.dranerix.cjb.rsp.Response.class);
                if (response.getCode() == 200) {
                    paylevelList.clear();
                    paylevelList.add(new SpinnerKV("0", "选择补缴档次"));
                    // Each level is stored with payNo as key, payLevel as label and the whole
                    // BasePayLevel as object. The listener reads that object back.
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    for (BasePayLevel bp : basePayLevels) {
                        if (!bp.getLevel().equals("9")) {
                            paylevelList.add(new SpinnerKV(bp.getPayNo(), bp.getPayLevel(), bp));
                        }
                    }
                    paylevelAdapter.notifyDataSetChanged();
                    // If the back-payment level name is the "无需缴费" marker, the first real level is
                    // selected. Otherwise, when no key matches, nothing is selected and
                    // basePayLevel stays unset.
                    if (!historyActPay.getData().getPayLevelName().equals("无需缴费")) {
                        for (int i = 0; i < paylevelList.size(); i++) {
                            if (paylevelList.get(i).getKey().equals(historyActPay.getData().getPayLevelCode())) {
                                spBjPaylevel.setSelection(i);
                                return;
                            }
                        }
                    }else {
                        spBjPaylevel.setSelection(1);
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                ViewInject.toast(message);
            }
        });
    }

    /**
     * Same as getPayLevel, but for the special-identity number taken from historyActPay. It sends
     * isNeedPay=true and only selects an entry when its key matches the server's payLevelCode.
     */
    public void getSpecialPayLevel(String specialIndentityNo) {

        Map<String, Object> param = new HashMap<>();
        param.put("specialIndentityNo", specialIndentityNo);
        param.put("area", area.getCounty());
        param.put("isNeedPay", true);
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-pay.example/BaseInfo/getSpecialPayLevel", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                com.dranerix.cjb.rsp.Response response = JSON.parseObject(rsp, com.dranerix.cjb.rsp.Response.class);
                if (response.getCode() == 200) {
                    paylevelList.clear();
                    paylevelList.add(new SpinnerKV("0", "选择补缴档次"));
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    for (BasePayLevel bp : basePayLevels) {
                        if (!bp.getLevel().equals("9")) {
                            paylevelList.add(new SpinnerKV(bp.getPayNo(), bp.getPayLevel(), bp));
                        }
                    }
                    paylevelAdapter.notifyDataSetChanged();
                    for (int i = 0; i < paylevelList.size(); i++) {
                        if (paylevelList.get(i).getKey().equals(historyActPay.getData().getPayLevelCode())) {
                            spBjPaylevel.setSelection(i);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                ViewInject.toast(message);
            }
        });
    }

    /**
     * Shows the existing-order banner only when record.isExists(). Nothing here hides it, but
     * initWidget and doError do.
     */
    public void doRecord(Record record) {
        if (record.isExists()) {
            llIsexitsHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the current-year row from the first year in rangeYear, plus the level name and
     * standard amount. The back-payment toggle can be clicked only when this row is payable, so
     * the user can't deselect the back payment when it is the only item.
     */
    public void doNowActPay(ActPay nowActPay) {
        if (nowActPay.isPay()) {
            if (nowActPay.getData().getPayLevelName().equals("无需缴费")) {
                ivBjSelected.setClickable(false);
                llNowContentview.setVisibility(View.GONE);
            } else {
                tvNowPayYear.setText(nowActPay.getData().getRangeYear().get(0) + "年缴费");
                tvNowPayLevel.setText(nowActPay.getData().getPayLevelName());
                tvNowPayMoney.setText(nowActPay.getData().getPersonStandardMoney() + "元");
                // Likewise, doHistoryActPay makes the current-year toggle clickable only when a
                // back payment exists.
                ivBjSelected.setClickable(true);
                llNowContentview.setVisibility(View.VISIBLE);
            }
        } else {
            ivBjSelected.setClickable(false);
            llNowContentview.setVisibility(View.GONE);
        }
    }

    /**
     * The year spinner is built first. Then one of the two level requests is sent, chosen by the
     * ists and bjtssfyx flags both being "1". Until that request answers, the back-payment amount
     * uses the server's default years and standard money.
     */
    public void doHistoryActPay(ActPay historyActPay) {
        if (historyActPay.isPay()) {
            initSprinnerYear(historyActPay.getData().getActual());
            if (historyActPay.getData().getIsts().equals("1") && historyActPay.getData().getBjtssfyx().equals("1")) {
                getSpecialPayLevel(historyActPay.getData().getAac066());
            } else {
                getPayLevel();
            }
            selectedTotalYear = historyActPay.getData().getActual();
            // personStandardMoney must be an integer string, or parseInt throws here.
            selectedPayLevelMoney = Integer.parseInt(historyActPay.getData().getPersonStandardMoney());
            sumBjCash();
            llHistoryContentview.setVisibility(View.VISIBLE);
            ivNowSelected.setClickable(true);
        } else {
            llHistoryContentview.setVisibility(View.GONE);
            ivNowSelected.setClickable(false);
        }
    }

    /**
     * Fills both header blocks from the intent extras. The area label is the second
     * comma-separated part of areaName.
     */
    public void payInfoBind() {

        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);

        tvPayCostOrganization.setText(area.getAreaName().split(",")[1] + "城乡居民养老保险中心");
        tvUsername.setText(family.getFamilyName());
        tvUsercard.setText(family.getFamilyCard());
    }

    /**
     * Back-payment inputs: the number of years comes from the year spinner, and the per-year
     * amount comes from the level spinner or the typed amount.
     */
    private int selectedTotalYear = 0;
    private int selectedPayLevelMoney = 0;

    /**
     * Back-payment sum is years times the per-year amount. For example, 3 × 200 shows "600元".
     */
    public void sumBjCash() {
        int totalMoney = selectedTotalYear * selectedPayLevelMoney;
        tvBjMoney.setText(String.valueOf(totalMoney) + "元");

    }

    private int totalMoney = 0;

    /**
     * Adds the current-year standard amount when it is selected and payable, then the back-payment
     * product when it is selected and payable. For example, 200 + 3 × 300 = 1100. The result is
     * kept in totalMoney and shown.
     */
    public void tolalMoney() {
        int sum = 0;
        if (nowSelected == 1 && nowActPay.isPay()) {
            sum += Integer.parseInt(nowActPay.getData().getPersonStandardMoney());
        }
        if (selected == 1 && historyActPay.isPay()) {
            int historyTotalMoney = selectedTotalYear * selectedPayLevelMoney;
            sum += historyTotalMoney;
        }
        totalMoney = sum;
        tvTotalMoney.setText(String.valueOf(totalMoney) + "元");
    }

    /**
     * A pull-down waits one second on the main thread, then resets the choices, starts a new
     * validationPay, and ends the refresh animation at once instead of waiting for the request.
     */
    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rest();
                        initData();
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Puts both spinners back on their placeholder and selects both sections. The year listener
     * then moves position 0 on to 1.
     */
    public void rest() {
        spBjPayyear.setSelection(0);
        spBjPaylevel.setSelection(0);
        nowSelected = 1;
        selected = 1;
        ivNowSelected.setImageResource(R.mipmap.bj_cycle_select);
        ivBjSelected.setImageResource(R.mipmap.bj_cycle_select);
    }

    /**
     * 200 is both the request code used for BasePayOrder and the result code that starts an
     * automatic refresh. Any other result leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && resultCode == 200) {
            storeHousePtrFrame.autoRefresh();
        }
    }
}
