/*
 * Third step of an insured-enrollment flow. It reads a family, an area and a partly filled
 * insurance record from the intent extras, loads payment levels and banks from the server into two
 * spinners, lets the user attach one bank-card photo, and posts the completed record with its
 * images. Fields connect the UI events to the submit step: the pay-level listener sets isZgjfdc,
 * the card switch sets isUseSbk, and onActivityResult sets bankFront, and submit reads all three.
 * payLevelList and bankList back the spinners, so spinner positions index straight into them. is60
 * is set in initWidget and read when pay-level responses are filtered, so it must be set before
 * those responses arrive.
 */
package com.dranerix.cjb.activity.moudle.home.insured;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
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
import com.dranerix.cjb.adapter.SpinnerAdapter;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.SpinnerKV;
import com.dranerix.cjb.model.rsp.BaseBank;
import com.dranerix.cjb.model.rsp.BasePayLevel;
import com.dranerix.cjb.model.rsp.BaseSbkBank;
import com.dranerix.cjb.model.rsp.BusinessInsurance;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.IdCardUtils;
import com.dranerix.cjb.util.ImageNetWorkUtils;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.mixiaoxiao.smoothcompoundbutton.SmoothCompoundButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.kymjs.kjframe.ui.ViewInject;

public class InsuredStep3 extends BaseActvity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_cbsj)
    TextView tvCbsj;
    @BindView(R.id.sp_tssf_cjrlb)
    AppCompatSpinner spTssfCjrlb;
    @BindView(R.id.sp_tssf_cjrdj)
    AppCompatSpinner spTssfCjrdj;
    @BindView(R.id.sp_pay_level)
    AppCompatSpinner spPayLevel;
    @BindView(R.id.ll_x_paymoney)
    LinearLayout llXPaymoney;
    @BindView(R.id.v_x_paymoney_line)
    View vXPaymoneyLine;
    @BindView(R.id.ll_tssf_cjr)
    LinearLayout llTssfCjr;
    @BindView(R.id.sb_issbk)
    SmoothSwitch sbIssbk;
    @BindView(R.id.sp_jrjg)
    AppCompatSpinner spJrjg;
    @BindView(R.id.tv_bank_front)
    TextView tvBankFront;
    @BindView(R.id.ll_bank_front)
    LinearLayout llBankFront;
    /**
     * Formats today's date for display in tvCbsj.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.ed_x_pay_money)
    EditText edXPayMoney;
    /**
     * True only when the age derived from the family ID card is strictly above 60. At exactly 60
     * it stays false. When true, pay-level filtering keeps only level "9" entries.
     */
    private boolean is60 = false;
    private Family family;
    private Area area;
    private Bundle bundle;
    private BusinessInsurance insured;
    /**
     * Set to 1 by the pay-level listener when the chosen level is "2" or "3", and 0 for other
     * levels. submit copies it into the record and sends the custom amount only when it is 1.
     */
    private short isZgjfdc = 0;
    /**
     * Follows the card switch. It is set to 1 as soon as the switch turns on, before the card-bank
     * lookup answers, and is put back to 0 if that lookup returns code 500.
     */
    private short isUseSbk = 0;
    /**
     * Position 0 always holds the placeholder with key "init" and no object. Real entries follow
     * in server order, so spinner positions map one-to-one to indices here.
     */
    private List<SpinnerKV> payLevelList = new ArrayList<>();
    /**
     * Same layout as payLevelList: placeholder at 0, then banks. Entries carry only code and name.
     */
    private List<SpinnerKV> bankList = new ArrayList<>();
    private SpinnerAdapter payLevelAdapter;
    private SpinnerAdapter bankAdapter;
    private KProgressHUD kProgressHUD = null;
    /**
     * When this extra equals "0", initWidget disables the card switch. Null or any other value
     * leaves it enabled.
     */
    private String qysbk;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must hold "family", "area" and "insured". Later code dereferences all three
        // without null checks.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        insured = (BusinessInsurance) bundle.getSerializable("insured");
        qysbk = bundle.getString("qysbk");
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.insured_step3_layout);
        // Registering here lets finishAllActivity, called on a successful submit, close this
        // screen together with the other registered screens of the flow.
        AppManager.getAppManager().addActivity(this);
        // Must follow setContentView, because the bound views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_next, R.id.ll_bank_front, R.id.chanel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.tv_next:
                submit();
                break;
            case R.id.ll_bank_front:
                // Single-photo picker. Request code 1001 is what onActivityResult matches to store
                // the chosen path.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(InsuredStep3.this, 1001);
                break;
        }
    }

    /**
     * Validates in a fixed order: pay level, then custom amount for levels 2 and 3, then bank,
     * then photo. It shows one toast at the first failure and posts only when every check passes.
     */
    public void submit() {
        // The placeholder at position 0 has key "init", so this rejects a spinner still showing
        // it.
        if ((payLevelList.get(spPayLevel.getSelectedItemPosition()).getKey()).equals("init")) {
            ViewInject.toast(Error.showMsg("请选择缴费档次"));
        } else {
            BasePayLevel basePayLevel = (BasePayLevel)
                    payLevelList.get(spPayLevel.getSelectedItemPosition()).getObject();
            // Levels "2" and "3" require a user-entered amount that is not below the level's
            // payMoney.
            if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
                if (edXPayMoney.getText().toString() == null || edXPayMoney.getText().toString().equals("")) {
                    ViewInject.toast(Error.showMsg("请填写个人缴费标准"));
                    return;
                }
                // Both values are compared as decimal amounts. Equal counts as valid: with a
                // payMoney of "300", 250 is rejected and 300 is accepted.
                if (new BigDecimal(edXPayMoney.getText().toString()).compareTo(new BigDecimal(basePayLevel.getPayMoney())) < 0) {
                    ViewInject.toast(Error.showMsg("新缴费标准不能低于最高缴费档次所对应的金额"));
                    return;
                }
            }
            if ((bankList.get(spJrjg.getSelectedItemPosition()).getKey()).equals("init")) {
                ViewInject.toast(Error.showMsg("请选择金融机构"));
            } else if (bankFront == null || bankFront.equals("")) {
                ViewInject.toast(Error.showMsg("请选择银行卡正面照"));
            } else {
                // Disabling the button blocks repeat taps while the upload runs. Both callbacks
                // re-enable it and hide the HUD.
                tvNext.setEnabled(false);
                kProgressHUD.show();
                //提交照片
                insured.setJfdc(payLevelList.get(spPayLevel.getSelectedItemPosition()).getKey());
                insured.setIsZgjfdc(isZgjfdc);
                // The custom amount goes into jfjz only for levels 2 and 3. For other levels the
                // listener has already cleared the field.
                if (isZgjfdc == 1) {
                    insured.setJfjz(new BigDecimal(edXPayMoney.getText().toString()));
                }
                insured.setIsSbk(isUseSbk);
                insured.setJrjg(bankList.get(spJrjg.getSelectedItemPosition()).getKey());
                insured.setImg05(bankFront);
                // Builds the request parameters from the record itself. The image files are added
                // to the same params afterwards.
                HttpParams httpParams = HttpUtil.getInstance().rxVolleyJsonFileHeader(insured, true);
                // Images 03 and 04 are attached only for special-identity records (isTssf 1). Each
                // image is passed through getSmallImageFile with 1080 and 1920 before being
                // attached.
                if (insured.getIsTssf() == 1) {
                    httpParams.put("img03", ImageNetWorkUtils.getSmallImageFile(InsuredStep3.this, insured.getImg03(), 1080, 1920, true));
                    httpParams.put("img04", ImageNetWorkUtils.getSmallImageFile(InsuredStep3.this, insured.getImg04(), 1080, 1920, true));
                }
                httpParams.put("img05", ImageNetWorkUtils.getSmallImageFile(InsuredStep3.this, insured.getImg05(), 1080, 1920, true));
                HttpUtil.rxVolleyPost("https://www.insurance-portal.example/BussinessProcess/CB/W001", httpParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        Response response = JSON.parseObject(json, Response.class);
                        if (response.getCode() == 200) {
                            // A 200 response ends the whole flow by finishing every activity
                            // registered with AppManager, this one included.
                            AppManager.getAppManager().finishAllActivity();
                        } else if (response.getCode() == 500) {
                            // Only code 500 shows the server message. Any other non-200 code shows
                            // nothing, but the button and HUD are still restored below.
                            ViewInject.toast(Error.showMsg(response.getMsg()));
                        }
                        tvNext.setEnabled(true);
                        kProgressHUD.dismiss();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        String message = "网络请求超时，请重试";
                        ViewInject.toast(message);
                        tvNext.setEnabled(true);
                        kProgressHUD.dismiss();
                    }
                });

            }

        }
    }

    /**
     * File path of the chosen bank-card photo. It stays null until the picker returns, and submit
     * refuses to post while it is null or empty.
     */
    private String bankFront;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1001 that carries data updates the path. A cancelled picker
        // leaves any earlier choice in place.
        if (resultCode == RESULT_OK) {
            if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // Takes the first path; the picker was limited to one photo.
                    bankFront = photos.get(0);
                    tvBankFront.setText("已选择");
                }
            }
        }
    }

    @Override
    public void initWidget() {
        // For example, an ID card giving age 61 sets is60, while age 60 leaves it false.
        if (IdCardUtils.getAgeByIdCard(family.getFamilyCard()) > 60) {
            is60 = true;
        }
        tvCbsj.setText(sdf.format(Calendar.getInstance().getTime()));
        // A null qysbk fails the first test, so the switch stays enabled.
        if (qysbk != null && qysbk.equals("0")) {
            sbIssbk.setEnabled(false);
        }
        sbIssbk.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean isChecked) {
                // Turning the switch on replaces the bank list with the single card bank once the
                // lookup returns 200. Turning it off clears the list and reloads the general
                // banks.
                if (isChecked) {
                    getSBKBank();
                    isUseSbk = 1;
                } else {
                    // Clearing first matters because getBank appends its own placeholder and
                    // results. Without it the old entries would stay and a second placeholder
                    // would appear.
                    bankList.clear();
                    getBank();
                    isUseSbk = 0;
                }
            }
        });

        spPayLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder has a null object. Selecting it hides the custom-amount
                // row.
                if (payLevelList.get(position).getObject() != null) {
                    BasePayLevel basePayLevel = (BasePayLevel) payLevelList.get(position).getObject();
                    if ((basePayLevel.getLevel()).equals("2") || (basePayLevel.getLevel()).equals("3")) {
                        llXPaymoney.setVisibility(View.VISIBLE);
                        vXPaymoneyLine.setVisibility(View.VISIBLE);
                        isZgjfdc = 1;
                    } else {
                        // Clears any typed amount so a hidden field cannot carry an old value.
                        edXPayMoney.setText("");
                        llXPaymoney.setVisibility(View.GONE);
                        vXPaymoneyLine.setVisibility(View.GONE);
                        isZgjfdc = 0;
                    }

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

    @Override
    public void initData() {
        // isTssf 1 loads levels for the record's special identity and 0 loads the ordinary levels.
        // Any other value loads nothing, leaving only the placeholder.
        if (insured.getIsTssf() == 1) {
            getSpecialPayLevel(insured.getTssfCbsf());
        } else if (insured.getIsTssf() == 0) {
            getPayLevel();
        }
        // Banks load on every entry, independent of the pay-level branch.
        getBank();
    }

    /**
     * The placeholder and adapter are installed before the request. The spinner shows the
     * placeholder while loading, and the response appends to the same list and notifies the
     * adapter.
     */
    public void getPayLevel() {
        kProgressHUD.show();
        payLevelList.add(new SpinnerKV("init", "请选择缴费档次"));
        payLevelAdapter = new SpinnerAdapter(this, payLevelList);
        spPayLevel.setAdapter(payLevelAdapter);
        Map<String, Object> param = new HashMap<>();
        param.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insurance-portal.example/BaseInfo/getPayLevel", params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Response response = JSON.parseObject(json, Response.class);
                if (response.getCode() == 200) {
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    // Filter by age. For levels "1", "2" and "9", a person over 60 sees only "9"
                    // and anyone else sees "1" and "2".
                    for (BasePayLevel basePayLevel : basePayLevels) {
                        if (is60) {
                            if (basePayLevel.getLevel().equals("9")) {
                                // Key is payNo, label is payLevel, and the full object is kept so
                                // the listener and submit can read its level and payMoney.
                                payLevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
                            }
                        } else {
                            if (!(basePayLevel.getLevel()).equals("9")) {
                                payLevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
                            }
                        }
                    }
                    payLevelAdapter.notifyDataSetChanged();
                } else if (response.getCode() == 500) {
                    ViewInject.toast(Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Same flow and age filter as getPayLevel, but the request also sends the special identity
     * number, and a network failure shows a different message.
     */
    public void getSpecialPayLevel(String specialIndentityNo) {
        kProgressHUD.show();
        payLevelList.add(new SpinnerKV("init", "请选择缴费档次"));
        payLevelAdapter = new SpinnerAdapter(this, payLevelList);
        spPayLevel.setAdapter(payLevelAdapter);
        Map<String, Object> param = new HashMap<>();
        param.put("specialIndentityNo", specialIndentityNo);
        param.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.insurance-portal.example/BaseInfo/getSpecialPayLevel", params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Response response = JSON.parseObject(json, Response.class);
                if (response.getCode() == 200) {
                    List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
                    for (BasePayLevel basePayLevel : basePayLevels) {
                        if (is60) {
                            if (basePayLevel.getLevel().equals("9")) {
                                payLevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
                            }
                        } else {
                            if (!(basePayLevel.getLevel()).equals("9")) {
                                payLevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
                            }
                        }
                    }
                    payLevelAdapter.notifyDataSetChanged();
                } else if (response.getCode() == 500) {
                    ViewInject.toast(Error.showMsg(response.getMsg()));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取缴费档次失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Appends a placeholder and installs a fresh adapter, so callers must start from an empty
     * list. initData calls it with an empty list, and the switch listener clears the list first.
     */
    private void getBank() {
        kProgressHUD.show();
        bankList.add(new SpinnerKV("init", "请选择金融机构"));
        bankAdapter = new SpinnerAdapter(this, bankList);
        spJrjg.setAdapter(bankAdapter);
        Map<String, Object> maps = new HashMap<>();
        maps.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(maps);
        HttpUtil.rxVolleyJsonPost("https://www.insurance-portal.example/BaseInfo/getBank", params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Response response = JSON.parseObject(json, Response.class);
                if (response.getCode() == 200) {
                    List<BaseBank> list = JSON.parseArray(response.getData(), BaseBank.class);
                    for (BaseBank baseBank : list) {
                        // No object is attached, because bank entries only need code and name at
                        // submit.
                        bankList.add(new SpinnerKV(baseBank.getBankCode(), baseBank.getBankName()));
                    }
                    bankAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取金融机构失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Looks up the one bank tied to the person's card by name, ID card number and county. It
     * reuses the bankAdapter that getBank created, so getBank must have run before the switch is
     * used.
     */
    private void getSBKBank() {
        kProgressHUD.show();
        Map<String, Object> maps = new HashMap<>();
        maps.put("username", family.getFamilyName());
        maps.put("usercard", family.getFamilyCard());
        maps.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(maps);
        HttpUtil.rxVolleyJsonPost("https://www.insurance-portal.example/BussinessProcess/SBK/BANK", params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Response response = JSON.parseObject(json, Response.class);
                if (response.getCode() == 200) {
                    // The list is cleared only on success. The switch is already on at this point,
                    // so the general banks remain until the card bank arrives.
                    bankList.clear();
                    BaseSbkBank baseSbkBank = JSON.parseObject(response.getData(), BaseSbkBank.class);
                    bankList.add(new SpinnerKV("init", "请选择金融机构"));
                    // After this step the list holds exactly two entries, the placeholder and the
                    // card bank.
                    bankList.add(new SpinnerKV(baseSbkBank.getBankCode(), baseSbkBank.getBankName()));
                    bankAdapter.notifyDataSetChanged();
                } else if (response.getCode() == 500) {
                    // Code 500 turns the switch back off and resets the flag so submit does not
                    // mark the record as using the card.
                    sbIssbk.setChecked(false);
                    isUseSbk = 0;
                    ViewInject.toast(Error.showMsg("未查询到社保卡银行相关信息"));
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取社保卡银行失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }
}
