/*
 * Collects the special-identity details for an insurance application: identity, certificate type,
 * optional disability category and grade, certificate number, recognition year, validity dates,
 * and front and back certificate photos. setRootView reads the objects passed in the launching
 * Intent and binds the views. initWidget then fills four spinners from server lookups. Date-picker
 * and photo-picker callbacks store their results in the dates and photoArray fields. next() checks
 * all inputs, copies them into the BusinessInsurance object and opens InsuredStep3 with the same
 * Bundle.
 */
package com.dranerix.cjb.activity.moudle.home.insured;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.SpinnerAdapter;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.SpinnerKV;
import com.dranerix.cjb.model.rsp.BaseSpecialIdentity;
import com.dranerix.cjb.model.rsp.BaseSpecialInfo;
import com.dranerix.cjb.model.rsp.BusinessInsurance;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.widget.MyDatePickerDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class InsuredStep2 extends BaseActvity {

    @BindView(R.id.sp_tssf_cbsf)
    AppCompatSpinner spTssfCbsf;
    @BindView(R.id.tv_tssf_year)
    TextView tvTssfYear;
    @BindView(R.id.ll_tssf_year)
    LinearLayout llTssfYear;
    @BindView(R.id.tv_tssf_start_year)
    TextView tvTssfStartYear;
    @BindView(R.id.ll_tssf_start_year)
    LinearLayout llTssfStartYear;
    @BindView(R.id.tv_tssf_end_year)
    TextView tvTssfEndYear;
    @BindView(R.id.ll_tssf_end_year)
    LinearLayout llTssfEndYear;
    @BindView(R.id.et_tssf_zsbh)
    EditText etTssfZsbh;

    @BindView(R.id.tv_tssf_front_photo)
    TextView tvTssfFrontPhoto;
    @BindView(R.id.ll_tssf_front_photo)
    LinearLayout llTssfFrontPhoto;
    @BindView(R.id.tv_tssf_back_photo)
    TextView tvTssfBackPhoto;
    @BindView(R.id.ll_tssf_back_photo)
    LinearLayout llTssfBackPhoto;
    /**
     * Container for the disabled-person spinners. The identity spinner's listener makes it visible
     * only when the chosen identity's label contains 残疾; next() uses the same test to decide
     * whether those spinners are checked and saved.
     */
    @BindView(R.id.ll_tssf_cjr)
    LinearLayout llTssfCjr;
    @BindView(R.id.sp_tssf_zjlx)
    AppCompatSpinner spTssfZjlx;
    @BindView(R.id.sp_tssf_cjrlb)
    AppCompatSpinner spTssfCjrlb;
    @BindView(R.id.sp_tssf_cjrdj)
    AppCompatSpinner spTssfCjrdj;
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Each adapter wraps the matching list below. The lists grow after the adapter is set, so
     * every loader calls notifyDataSetChanged once its items are added.
     */
    private SpinnerAdapter cbsfAdapter;          //参保身份
    private SpinnerAdapter zjlxAdapter;          //证件类型
    private SpinnerAdapter cjrlbAdapter;         //残疾人类别
    private SpinnerAdapter cjrdjAdapter;         //残疾人等级

    /**
     * Taken from the incoming Bundle; next() writes the tssf and image fields into it before
     * moving to the next step.
     */
    private BusinessInsurance insured;
    private Family family;
    private Area area;
    private String qysbk;
    /**
     * Kept whole so the same extras can be forwarded unchanged to InsuredStep3.
     */
    private Bundle bundle;

    /**
     * Slot 0 holds the front photo path (request 1010) and slot 1 the back photo path (request
     * 1011); a slot stays null until a photo is picked.
     */
    private String[] photoArray = new String[2];
    /**
     * Slot 0 holds the recognition year as yyyy; slots 1 and 2 hold the start and end dates as
     * yyyyMMdd, the form that formatD8 parses in next().
     */
    String[] dates = new String[3];

    /**
     * 日历、以及年月日 变量
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Starts at the date the activity was created. onDateSet overwrites these three fields, so
     * each later dialog, for any of the three date fields, opens at the last date picked.
     */
    private int year = calendar.get(Calendar.YEAR);
    private int month = calendar.get(Calendar.MONTH);
    private int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Set by showPickerDate before the dialog opens, so the single shared listener knows which
     * text view and dates slot to fill.
     */
    private int index = 0; //点击触发事件  0 认定年份  1 开始日期  2 终止日期
    /**
     * 日期格式化
     */
    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
    /**
     * Parses the yyyyMMdd strings in dates[1] and dates[2] for the validity checks in next().
     */
    SimpleDateFormat formatD8 = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat formatDates = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Each list gets an "init" placeholder at position 0 before any server items are added; next()
     * treats a selected "init" key as nothing chosen.
     */
    private List<SpinnerKV> cbsfList = new ArrayList<>(); //参保身份列表
    private List<SpinnerKV> zjlxList = new ArrayList<>();   //证件类型列表
    private List<SpinnerKV> cjrlbList = new ArrayList<>();   //残疾人类别列表
    private List<SpinnerKV> cjrdjList = new ArrayList<>();   //残疾人等级列表

    /**
     * One HUD shared by all four lookups and by next(); each request shows it and each callback
     * dismisses it.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must carry family, area, insured and qysbk; area is needed later because
        // getCBSF sends its county.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        insured = (BusinessInsurance) bundle.getSerializable("insured");
        qysbk = bundle.getString("qysbk");

        // Created before any loader runs, because initWidget's requests call show() on it at once.
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.insured_step2_layout);
        AppManager.getAppManager().addActivity(this);
        // Binding after setContentView resolves the @BindView fields and wires the @OnClick
        // handler below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.tv_next, R.id.ll_tssf_year, R.id.ll_tssf_start_year, R.id.ll_tssf_end_year,
            R.id.ll_tssf_front_photo, R.id.ll_tssf_back_photo})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.tv_next:
                next();
                break;
            case R.id.ll_tssf_year:
                // The argument becomes the index field: 0 for the recognition year, 1 for the
                // start date, 2 for the end date.
                showPickerDate(0);
                break;
            case R.id.ll_tssf_start_year:
                showPickerDate(1);
                break;
            case R.id.ll_tssf_end_year:
                showPickerDate(2);
                break;
            case R.id.ll_tssf_front_photo:
                // A single-photo picker; its result comes back through onActivityResult with
                // request code 1010 (front) or 1011 (back).
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(InsuredStep2.this, 1010);
                break;
            case R.id.ll_tssf_back_photo:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(InsuredStep2.this, 1011);
                break;
        }
    }

    public void next(){
        // Position 0 of each list is the "init" placeholder, so leaving a spinner untouched fails
        // here with a toast and ends the step.
        if(cbsfList.get(spTssfCbsf.getSelectedItemPosition()).getKey().equals("init")){
            ViewInject.toast(Error.showMsg("请选择参保身份"));
            return;
        }
        if(zjlxList.get(spTssfZjlx.getSelectedItemPosition()).getKey().equals("init")){
            ViewInject.toast(Error.showMsg("请选择证件类型"));
            return;
        }
        // The disability category and grade are required only for identities whose label contains
        // 残疾; for any other identity they are ignored here and cleared later.
        if(cbsfList.get(spTssfCbsf.getSelectedItemPosition()).getValue().contains("残疾")){
            if(cjrlbList.get(spTssfCjrlb.getSelectedItemPosition()).getKey().equals("init")){
                ViewInject.toast(Error.showMsg("请选择残疾人类别"));
                return;
            }
            if(cjrdjList.get(spTssfCjrdj.getSelectedItemPosition()).getKey().equals("init")){
                ViewInject.toast(Error.showMsg("请选择残疾人等级"));
                return;
            }
        }
        if(etTssfZsbh.getText().toString() == null || "".equals(etTssfZsbh.getText().toString())){
            ViewInject.toast(Error.showMsg("请填写证件编号"));
            return;
        }
        // These text views are filled only by the date listener, which also writes the matching
        // dates slot, so a non-empty text means that slot is set.
        if(tvTssfYear.getText().toString() == null || "".equals(tvTssfYear.getText().toString())){
            ViewInject.toast(Error.showMsg("请选择认定年份"));
            return;
        }
        if(tvTssfStartYear.getText().toString() == null || "".equals(tvTssfStartYear.getText().toString())){
            ViewInject.toast(Error.showMsg("请选择开始日期"));
            return;
        }
        if(tvTssfEndYear.getText().toString() == null || "".equals(tvTssfEndYear.getText().toString())){
            ViewInject.toast(Error.showMsg("请选择终止日期"));
            return;
        }
        if(photoArray[0] == null || "".equals(photoArray[0])){
            ViewInject.toast(Error.showMsg("请选择特殊证件正面照"));
            return;
        }

        if(photoArray[1] == null || "".equals(photoArray[1])){
            ViewInject.toast(Error.showMsg("请选择特殊证件反面照"));
            return;
        }

        /**
         * 数据合理性
         */
        int x = 0;
        int i = 0;
        try {
            // calendar still holds the activity's creation time, while the parsed end date is at
            // midnight. Picking today as the end date therefore gives a negative result and is
            // rejected; tomorrow or later passes.
            x = formatD8.parse(dates[2]).compareTo(calendar.getTime());  //终止日期与当前日期比较大小
            if(x < 0){
                ViewInject.toast(Error.showMsg("证件有效期要大于当前日期（终止日期须大于当前时间）"));
                return;
            }
            // Only a start later than the end is rejected. Equal yyyyMMdd strings parse to the
            // same Date, compareTo returns 0, and the dates pass.
            i = formatD8.parse(dates[1]).compareTo(formatD8.parse(dates[2]));  //开始日期与终止日期比较大小
            if(i > 0){
                ViewInject.toast(Error.showMsg("开始日期不能大于终止日期"));
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /**
         * 下一步
         */
        kProgressHUD.show();
        insured.setTssfCbsf(cbsfList.get(spTssfCbsf.getSelectedItemPosition()).getKey());
        insured.setTssfZjlx(zjlxList.get(spTssfZjlx.getSelectedItemPosition()).getKey());
        // For an identity without 残疾, both disability fields are set to null, so a category or
        // grade chosen earlier and then hidden is not carried forward.
        if(cbsfList.get(spTssfCbsf.getSelectedItemPosition()).getValue().contains("残疾")){
            insured.setTssfCjrlb(cjrlbList.get(spTssfCjrlb.getSelectedItemPosition()).getKey());
            insured.setTssfCjrdj(cjrdjList.get(spTssfCjrdj.getSelectedItemPosition()).getKey());
        }else{
            insured.setTssfCjrlb(null);
            insured.setTssfCjrdj(null);
        }
        insured.setTssfZjbh(etTssfZsbh.getText().toString());
        // The stored values come from dates in yyyy and yyyyMMdd form, not from the yyyy-MM-dd
        // text shown on screen.
        insured.setTssfRdnf(dates[0]);
        insured.setTssfKsrq(dates[1]);
        insured.setTssfZzrq(dates[2]);
        insured.setImg03(photoArray[0]);
        insured.setImg04(photoArray[1]);
        // The same Bundle that delivered insured is passed on; the HUD is dismissed right after,
        // as nothing between show and dismiss waits on the network.
        showActivity(InsuredStep2.this, InsuredStep3.class, bundle);
        kProgressHUD.dismiss();
    }

    @Override
    public void initWidget() {
        // All four lookups start one after another without waiting, so their callbacks may arrive
        // in any order, and each one adds only to its own list.
        getCBSF();
        getZJLX();
        getCJRLB();
        getCJRDJ();
        // The placeholder label at position 0 does not contain 残疾, so the disability section stays
        // hidden until a matching identity is selected.
        spTssfCbsf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cbsfList.get(position).getValue().contains("残疾")){
                    llTssfCjr.setVisibility(View.VISIBLE);
                }else{
                    llTssfCjr.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //参保身份
    private void getCBSF(){
        // The placeholder and adapter are set before the request, so the spinner shows the prompt
        // at once and server items are added after it.
        kProgressHUD.show();
        cbsfList.add(new SpinnerKV("init","请选择参保身份"));
        cbsfAdapter = new SpinnerAdapter(this, cbsfList);
        spTssfCbsf.setAdapter(cbsfAdapter);
        Map<String, Object> param = new HashMap<String, Object>();
        // The identity list depends on the county of the Area passed in the extras.
        param.put("area", area.getCounty());
        HttpParams params = HttpUtil.getInstance().jsonHeader(param);
        HttpUtil.getInstance().jsonPost("http://www.portal.example/BaseInfo/getSpecialIdentity", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t,Response.class);
                // Only code 200 fills the list; any other code leaves just the placeholder and
                // only dismisses the HUD, without a toast.
                if(response.getCode() == 200){
                    List<BaseSpecialIdentity> list = JSON.parseArray(response.getData(), BaseSpecialIdentity.class);
                    for (BaseSpecialIdentity baseSpecialIdentity : list) {
                        // The identity number becomes the key saved by next(), and the content
                        // text becomes the label shown and tested for 残疾.
                        cbsfList.add(new SpinnerKV(baseSpecialIdentity.getSpcialIndentityNo(),baseSpecialIdentity.getSpcialIndentityContent()));
                    }
                    cbsfAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取参保身份失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }
    //证件类型
    private void getZJLX(){
        // Certificate types come from the shared getSpecialUserInfo endpoint; the aaa027 value
        // AAC058 selects this list, while getCJRLB and getCJRDJ send AAC149 and AAC150.
        kProgressHUD.show();
        zjlxList.add(new SpinnerKV("init","请选择证件类型"));
        zjlxAdapter = new SpinnerAdapter(this, zjlxList);
        spTssfZjlx.setAdapter(zjlxAdapter);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("aaa027", "AAC058");
        HttpParams params = HttpUtil.getInstance().jsonHeader(param);
        HttpUtil.getInstance().jsonPost("http://www.portal.example/BaseInfo/getSpecialUserInfo", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t,Response.class);
                if(response.getCode() == 200){
                    // Here data holds a JSON object whose rowSet array lists the entries; each
                    // entry's aaa102 becomes the key and aaa103 the label.
                    List<BaseSpecialInfo> list = JSONArray.parseArray(JSON.parseObject(response.getData()).getJSONArray("rowSet").toJSONString(), BaseSpecialInfo.class);
                    for (BaseSpecialInfo baseSpecialInfo : list) {
                        zjlxList.add(new SpinnerKV(baseSpecialInfo.getAaa102(),baseSpecialInfo.getAaa103()));
                    }
                    zjlxAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取证件类型失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }
    //残疾人类别
    private void getCJRLB(){
        // Same flow as getZJLX with code AAC149; its items fill the disability category spinner,
        // which next() checks only for 残疾 identities.
        kProgressHUD.show();
        cjrlbList.add(new SpinnerKV("init","请选择残疾人类别"));
        cjrlbAdapter = new SpinnerAdapter(this, cjrlbList);
        spTssfCjrlb.setAdapter(cjrlbAdapter);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("aaa027", "AAC149");
        HttpParams params = HttpUtil.getInstance().jsonHeader(param);
        HttpUtil.getInstance().jsonPost("http://www.portal.example/BaseInfo/getSpecialUserInfo", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t,Response.class);
                if(response.getCode() == 200){
                    List<BaseSpecialInfo> list = JSONArray.parseArray(JSON.parseObject(response.getData()).getJSONArray("rowSet").toJSONString(), BaseSpecialInfo.class);
                    for (BaseSpecialInfo baseSpecialInfo : list) {
                        cjrlbList.add(new SpinnerKV(baseSpecialInfo.getAaa102(),baseSpecialInfo.getAaa103()));
                    }
                    cjrlbAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取残疾人类别失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }
    //残疾人等级
    private void getCJRDJ(){
        // Same flow with code AAC150, filling the disability grade spinner.
        kProgressHUD.show();
        cjrdjList.add(new SpinnerKV("init","请选择残疾人等级"));
        cjrdjAdapter = new SpinnerAdapter(this, cjrdjList);
        spTssfCjrdj.setAdapter(cjrdjAdapter);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("aaa027", "AAC150");
        HttpParams params = HttpUtil.getInstance().jsonHeader(param);
        HttpUtil.getInstance().jsonPost("http://www.portal.example/BaseInfo/getSpecialUserInfo", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t,Response.class);
                if(response.getCode() == 200){
                    List<BaseSpecialInfo> list = JSONArray.parseArray(JSON.parseObject(response.getData()).getJSONArray("rowSet").toJSONString(), BaseSpecialInfo.class);
                    for (BaseSpecialInfo baseSpecialInfo : list) {
                        cjrdjList.add(new SpinnerKV(baseSpecialInfo.getAaa102(),baseSpecialInfo.getAaa103()));
                    }
                    cjrdjAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取残疾人等级失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Handles the two photo-picker results; a cancelled pick leaves the earlier path and label as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1010) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                // The picker allows one photo, so the first path is the whole selection; the label
                // only changes to 已选择 and does not show the path.
                photoArray[0] = photos.get(0);
                tvTssfFrontPhoto.setText("已选择");
            }
        } else if (resultCode == RESULT_OK && requestCode == 1011) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

                photoArray[1] = photos.get(0);
                tvTssfBackPhoto.setText("已选择");
            }
        }
    }

    /**
     * 日期选择
     */
    public void showPickerDate(int index) {
        // The index must be set before show(), because the shared listener reads it when a date is
        // chosen.
        this.index = index;
        // Opens at the last chosen year, month and day, or at the creation date if nothing has
        // been picked yet.
        MyDatePickerDialog dpd = new MyDatePickerDialog(this, Datelistener, year, month, day);
        dpd.show();

    }

    /**
     * One listener serves all three date fields; it saves the picked values in the shared fields
     * and lets updateDate route them by index.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            /* 修改年、月、日的值 */
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // Writes both the display text and the dates slot for the field chosen by index, so the
        // view and the stored value always change together.
        private void updateDate() {
            // 在TextView上显示日期
            if (index == 0) {
                // The recognition year keeps only the year; the month and day picked are saved in
                // the fields but not shown.
                tvTssfYear.setText(String.valueOf(year));
                dates[0] = String.valueOf(year);
            } else if (index == 1) {
                // The zero-based month is shifted and padded: month index 2 with day 7 gives 03
                // and 07, so the display uses yyyy-03-07 and the stored form yyyy0307.
                String datas = year + "-" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day);
                String realdatas = year + "" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "" + (day < 10 ? ("0" + day) : day);
                tvTssfStartYear.setText(datas);
                dates[1] = realdatas;
            } else if (index == 2) {
                String datas = year + "-" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day);
                String realdatas = year + "" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "" + (day < 10 ? ("0" + day) : day);
                tvTssfEndYear.setText(datas);
                dates[2] = realdatas;
            }
        }
    };
}
