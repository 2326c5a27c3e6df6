/*
 * First step of insurance enrolment for a family member. It reads a Family and an Area from the
 * intent extras and fills read-only fields, taking birth date and sex from the ID card and area
 * names from a comma-separated string. It loads three option lists (nation, personal identity,
 * household type) from server endpoints into spinners. next checks that every spinner has a real
 * choice and that the address is filled in, then builds a BusinessInsurance. It adds that record
 * to the same extras under "insured" and opens InsuredStep2 when the tssf switch is on,
 * InsuredStep3 otherwise. Turning on the lnb switch shows a dialog that cannot be dismissed; its
 * only button closes the screen.
 */
package com.dranerix.cjb.activity.moudle.home.insured;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.SpinnerAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.SpinnerKV;
import com.dranerix.cjb.model.rsp.BaseHouseholdType;
import com.dranerix.cjb.model.rsp.BaseNation;
import com.dranerix.cjb.model.rsp.BaseUserIdentity;
import com.dranerix.cjb.model.rsp.BusinessInsurance;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AppManager;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.IdCardUtils;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mixiaoxiao.smoothcompoundbutton.SmoothCompoundButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class InsuredStep1 extends BaseActvity implements View.OnClickListener {

    // 欲加保人员的信息
    private Family family;
    private Area area;
    /**
     * Filled from the ID card in initWidget; index 1 holds the sex code that is both displayed and
     * sent in the record.
     */
    private String[] AgeAndSex;
    /**
     * Birth string read as year (chars 0-4), month (4-6) and day (6-8). It is shown with dashes
     * but stored in the record unformatted.
     */
    private String borth;
    /**
     * The incoming extras. They are extended with "insured" and forwarded, so the next step also
     * receives the family and area.
     */
    private Bundle bundle;

    @OnClick(value = {R.id.chanel, R.id.tv_next})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.tv_next:
                next();
                break;
        }
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_usercard)
    TextView tvUsercard;
    @BindView(R.id.tv_borth)
    TextView tvBorth;
    @BindView(R.id.tv_usersex)
    TextView tvUsersex;
    @BindView(R.id.tv_userhk)
    TextView tvUserhk;
    @BindView(R.id.tv_town)
    TextView tvTown;
    @BindView(R.id.tv_usercommunity)
    TextView tvUsercommunity;
    @BindView(R.id.tv_arae)
    TextView tvArae;
    @BindView(R.id.et_useradress)
    EditText etUseradress;
    @BindView(R.id.sp_nation)
    AppCompatSpinner spNation;
    @BindView(R.id.ss_lnb)
    SmoothSwitch ssLnb;
    @BindView(R.id.ss_tssf)
    SmoothSwitch ssTssf;
    /**
     * 1 while the tssf switch is on, 0 while it is off. It picks the next screen and is stored on
     * the record.
     */
    private short isTssf = 0;
    @BindView(R.id.sp_useridentity)
    AppCompatSpinner spUseridentity;
    @BindView(R.id.sp_householdtype)
    AppCompatSpinner spHouseholdtype;

    /**
     * Each list gets a placeholder with key "init" at position 0 before any server items, so a
     * selection at position 0 means nothing was chosen.
     */
    private List<SpinnerKV> nationList = new ArrayList<>();
    private List<SpinnerKV> usersfList = new ArrayList<>();
    private List<SpinnerKV> userHouseldTypeList = new ArrayList<>();

    private SpinnerAdapter nationAdapter;
    private SpinnerAdapter usersfAdapter;
    private SpinnerAdapter userHouseldTypeAdapter;

    /**
     * One HUD is shared by the three loads and by next, and any call to dismiss hides it for all
     * of them.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = this.getIntent().getExtras();
        // initWidget reads both objects without checks, so the extras must carry "family" and
        // "area".
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.insured_step1_layout);
        AppManager.getAppManager().addActivity(this);
        // Binding happens after setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(InsuredStep1.this);
    }

    @Override
    public void initWidget() {
        tvUsername.setText(family.getFamilyName());
        tvUsercard.setText(family.getFamilyCard());
        borth = IdCardUtils.getBirthByIdCard(family.getFamilyCard());
        // For example, a birth string of "19850312" is shown as "1985-03-12".
        tvBorth.setText(borth.substring(0, 4) + "-" + borth.substring(4, 6) + "-" + borth.substring(6, 8));
        AgeAndSex = IdCardUtils.getAgeAndSexById(family.getFamilyCard());
        // Code "1" shows male and "2" shows female; any other code leaves the field as the layout
        // set it.
        if (AgeAndSex[1].equals("1")) {
            tvUsersex.setText("男");
        } else if (AgeAndSex[1].equals("2")) {
            tvUsersex.setText("女");
        }
        // The area name needs at least four comma-separated parts. For "A,B,C,D" the area shows B,
        // the town C, the community D and the household line "A-B".
        String[] areaNames = area.getAreaName().split(",");
        tvArae.setText(areaNames[1]);
        tvTown.setText(areaNames[2]);
        tvUsercommunity.setText(areaNames[3]);
        tvUserhk.setText(areaNames[0] + "-" + areaNames[1]);

        // Turning the switch off does nothing. Turning it on forces the screen to close, which is
        // why the record always sends IsLnb as 0.
        ssLnb.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean isChecked) {
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InsuredStep1.this);
                    builder.setTitle("提示");
                    builder.setMessage("若您是老农保人员，暂不能继续填写参保登记信息，请先到" + area.getAreaName().split(",")[1] + "城乡居保经办窗口办理老农保转退手续");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            InsuredStep1.this.finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });

        ssTssf.setOnCheckedChangeListener(new SmoothCompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCompoundButton smoothCompoundButton, boolean isChecked) {
                if (isChecked) {
                    isTssf = 1;
                } else {
                    isTssf = 0;
                }
            }
        });
        // All three requests start together; each spinner shows its placeholder until its own
        // response arrives.
        getUserNation();
        getUserIndentity();
        getUserHouseldtype();
    }

    // 获取民族信息
    private void getUserNation() {
        kProgressHUD.show();
        // The placeholder goes in before the adapter is attached, so the spinner has an entry
        // straight away. Server items are appended to the same list, and the adapter is then
        // notified.
        nationList.add(new SpinnerKV("init", "请选择民族"));
        nationAdapter = new SpinnerAdapter(this, nationList);
        spNation.setAdapter(nationAdapter);
        HttpParams params = HttpUtil.getInstance().jsonHeader(null);
        HttpUtil.getInstance().jsonPost("http://insurance.example/BaseInfo/getNation", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // Only code 200 adds items. Any other code leaves just the placeholder, so next
                // keeps rejecting this spinner.
                if (response.getCode() == 200) {
                    List<BaseNation> list = JSON.parseArray(response.getData(), BaseNation.class);
                    for (BaseNation baseNation : list) {
                        nationList.add(new SpinnerKV(baseNation.getNationNo(), baseNation.getNationContent()));
                    }
                    nationAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The error number and server message are ignored; the user sees a fixed text
                // passed through Error.showMsg.
                String message = Error.showMsg("获取民族信息失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    // 获取个人身份信息
    private void getUserIndentity() {
        kProgressHUD.show();
        usersfList.add(new SpinnerKV("init", "请选择个人身份"));
        usersfAdapter = new SpinnerAdapter(this, usersfList);
        spUseridentity.setAdapter(usersfAdapter);
        HttpParams params = HttpUtil.getInstance().jsonHeader(null);
        HttpUtil.getInstance().jsonPost("http://insurance.example/BaseInfo/getUserIdentity", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    List<BaseUserIdentity> list = JSON.parseArray(response.getData(), BaseUserIdentity.class);
                    for (BaseUserIdentity baseUserIdentity : list) {
                        usersfList.add(new SpinnerKV(baseUserIdentity.getUserIdentityNo(), baseUserIdentity.getUserIdentityContent()));
                    }
                    usersfAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取个人身份信息失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    // 获取户籍性质信息
    public void getUserHouseldtype() {
        kProgressHUD.show();
        userHouseldTypeList.add(new SpinnerKV("init", "请选择户籍性质"));
        userHouseldTypeAdapter = new SpinnerAdapter(this, userHouseldTypeList);
        spHouseholdtype.setAdapter(userHouseldTypeAdapter);
        HttpParams params = HttpUtil.getInstance().jsonHeader(null);
        HttpUtil.getInstance().jsonPost("http://insurance.example/BaseInfo/getHouseholdType", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // This is the same Response type as the other two loads, written out in full.
                com.dranerix.cjb.rsp.Response response = JSON.parseObject(t, com.dranerix.cjb.rsp.Response.class);
                if (response.getCode() == 200) {
                    List<BaseHouseholdType> list = JSON.parseArray(response.getData(), BaseHouseholdType.class);
                    for (BaseHouseholdType baseHouseholdType : list) {
                        userHouseldTypeList.add(new SpinnerKV(baseHouseholdType.getHouseholdNo(), baseHouseholdType.getHouseholdContent()));
                    }
                    userHouseldTypeAdapter.notifyDataSetChanged();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = Error.showMsg("获取户籍性质失败");
                ViewInject.toast(message);
                kProgressHUD.dismiss();
            }
        });
    }

    // 校验输入并进入下一步
    public void next() {
        // The selected position indexes straight into the list because each adapter is backed by
        // that same list; the checks run in screen order and stop at the first failure.
        if (nationList.get(spNation.getSelectedItemPosition()).getKey().equals("init")) {
            String message = Error.showMsg("请选择民族");
            ViewInject.toast(message);
        } else if (usersfList.get(spUseridentity.getSelectedItemPosition()).getKey().equals("init")) {
            String message = Error.showMsg("请选择个人身份");
            ViewInject.toast(message);
        } else if (userHouseldTypeList.get(spHouseholdtype.getSelectedItemPosition()).getKey().equals("init")) {
            String message = Error.showMsg("请选择户籍性质");
            ViewInject.toast(message);
        } else if (etUseradress.getText().toString() == null || etUseradress.getText().toString().equals("")) {
            String message = Error.showMsg("请填写居住地址");
            ViewInject.toast(message);
        } else {
            // Sex and birth come from the ID card, the area code from the Area's village, and the
            // three codes from the selected spinner keys. JmlxNo and IsLnb are fixed values.
            kProgressHUD.show();
            CjbUser cjbUser = AppUserData.getInstance(InsuredStep1.this).get();
            BusinessInsurance businessInsurance = new BusinessInsurance();
            businessInsurance.setMemberAccesstoken(family.getMemberAccessToken());
            businessInsurance.setUserid(cjbUser.getId());
            businessInsurance.setUsername(family.getFamilyName());
            businessInsurance.setSex(AgeAndSex[1]);
            businessInsurance.setBorth(borth);
            businessInsurance.setUsercard(family.getFamilyCard());
            businessInsurance.setArea(area.getVillage());
            businessInsurance.setMzNo(nationList.get(spNation.getSelectedItemPosition()).getKey());
            businessInsurance.setGrsfNo(usersfList.get(spUseridentity.getSelectedItemPosition()).getKey());
            businessInsurance.setHjxzNo(userHouseldTypeList.get(spHouseholdtype.getSelectedItemPosition()).getKey());
            businessInsurance.setJzdz(etUseradress.getText().toString());
            businessInsurance.setJmlxNo("02");
            businessInsurance.setIsLnb((short) 0);
            businessInsurance.setIsTssf(isTssf);
            // Stored in the same bundle so that both next screens receive the record together with
            // the family and area.
            bundle.putSerializable("insured",businessInsurance);
            // isTssf is only ever 0 or 1, so exactly one screen opens.
            if (isTssf == 1) {
                showActivity(InsuredStep1.this, InsuredStep2.class, bundle);
            } else if (isTssf == 0) {
                showActivity(InsuredStep1.this, InsuredStep3.class, bundle);
            }
            // No request is made in this path; the HUD is hidden right after the next screen is
            // started.
            kProgressHUD.dismiss();
        }
    }
}
