/*
 * Shows the member's nickname and area name on a user-centre screen and opens other activities
 * when its rows are tapped. load reads AppUserData and runs only when isExit is true. It is called
 * from onCreateView, from a posted task when the page becomes visible, and one second after each
 * onResume. isExits guards some taps: it lets a tap through only when isExit is true and the
 * stored area has isAuth "1". Otherwise it opens the login or personal-info screen itself. As with
 * the message screen, getInstance shares one static instance that onDestroy clears.
 */
package com.dranerix.cjb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.moudle.home.BaseAccountQuery;
import com.dranerix.cjb.activity.moudle.me.ECardActivity;
import com.dranerix.cjb.activity.moudle.me.FamilyListActivity;
import com.dranerix.cjb.activity.moudle.me.PayManagerActivity;
import com.dranerix.cjb.activity.moudle.me.PersonInfoActivity;
import com.dranerix.cjb.activity.moudle.me.RegIssueCertActivity;
import com.dranerix.cjb.activity.moudle.me.SettingActivity;
import com.dranerix.cjb.activity.moudle.me.ShareActivity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.interceptor.BaseLoginInterceptorActivity;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.util.LoginInvokerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.kymjs.kjframe.ui.ViewInject;

@SuppressLint("ValidFragment")
public class FragmentUserCenter extends Fragment {
    /**
     * Shared instance handed out by getInstance; it is cleared in onDestroy only when it is this
     * object.
     */
    private static FragmentUserCenter fragmentUserCenter;
    private View view;
    @BindView(R.id.ci_useravatars)
    CircleImageView ciUseravatars;
    private Context context;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_e_ca)
    TextView tvECa;
    @BindView(R.id.iv_e_ca)
    ImageView ivECa;
    @BindView(R.id.v_e_ca_line)
    View vECaLine;
    @BindView(R.id.ll_e_ca)
    LinearLayout llECa;
    @BindView(R.id.v_e_card_line)
    View vECardLine;
    @BindView(R.id.ll_ecard)
    LinearLayout llEcard;
    @BindView(R.id.ll_service_tel)
    LinearLayout llServiceTel;
    @BindView(R.id.ll_yljtest)
    LinearLayout llYljtest;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.ll_family)
    LinearLayout llFamily;
    @BindView(R.id.ll_receive)
    LinearLayout llReceive;
    @BindView(R.id.ll_myquestion)
    LinearLayout llMyquestion;
    @BindView(R.id.ll_myaccount)
    LinearLayout llMyaccount;
    @BindView(R.id.ll_pay_manager)
    LinearLayout llPayManager;
    @BindView(R.id.ll_myreport)
    LinearLayout llMyreport;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Snapshot taken at the last load; the ll_e_ca tap reads this value rather than reading
     * AppUserData again.
     */
    private boolean usedCert;
    /**
     * Created with the fragment, so its posted tasks run on the thread that built the fragment.
     */
    private Handler handler = new Handler();

    public static FragmentUserCenter getInstance() {
        if (fragmentUserCenter == null){
            fragmentUserCenter = new FragmentUserCenter();
        }
        return fragmentUserCenter;
    }

    public FragmentUserCenter(){
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ucenter_layout, container, false);
        ButterKnife.bind(this, view);
        // context is already set here, because onCreate runs before onCreateView.
        load();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context  = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its screen, so it keeps no destroyed activity or views.
        if (fragmentUserCenter == this) {
            fragmentUserCenter = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Posting defers load until the current main-thread work finishes; hiding the page
            // triggers nothing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
    }

    public void load(){
        // When isExit is false, the texts are left as they are; onResume clears them in that case.
        if (!LoginInvokerUtils.getInstance(context).isExit()) {
            return;
        }
        //重置用户名称和地区为空
        tvUsername.setText("");
        tvContent.setText("");
        // The member and area come from local storage, so the screen shows whatever was last saved
        // there.
        MemberCenter memberCenter = AppUserData.getInstance(context).getMember();
        Area area = AppUserData.getInstance(context).getArea();

        tvUsername.setText(memberCenter.getMemberNickName());
        if (area != null && area.getAreaName() != null && !area.getAreaName().equals("")) {
            // Shows the second comma-separated part of the area name; "A,B,C" shows "B".
            tvContent.setText(area.getAreaName().split(",")[1]);
        }

        usedCert = AppUserData.getInstance(context).isUsedCert();

        // These five views are hidden on every load, whatever the value of usedCert.
        vECardLine.setVisibility(View.GONE);
        llEcard.setVisibility(View.GONE);
        vECaLine.setVisibility(View.GONE);
        llECa.setVisibility(View.GONE);
        llPayManager.setVisibility(View.GONE);

    }


    /**
     * Only these eight rows have handlers here; the other bound rows, such as llServiceTel and
     * llMyreport, do nothing on tap in this class.
     */
    @OnClick({R.id.ll_userinfo, R.id.ll_setting, R.id.ll_e_ca, R.id.ll_ecard, R.id.ll_pay_manager, R.id.ll_share, R.id.ll_myaccount,R.id.ll_family})
    void click(View v){
        switch (v.getId()){
            case R.id.ll_userinfo:
                // isExits already opens the login or personal-info screen when it returns false,
                // so this branch handles only the allowed case.
                if (isExits()){
                    startActivity(new Intent(context, PersonInfoActivity.class));
                }

                break;
            case R.id.ll_e_ca:
                // Certificate registration opens only if usedCert was false at the last load;
                // otherwise the tap does nothing.
                if(!usedCert){
                    context.startActivity(new Intent(context, RegIssueCertActivity.class));
                }
                break;

            case R.id.ll_family:
                if (isExits()){
                    startActivity(new Intent(context, FamilyListActivity.class));
                }
                break;
            case R.id.ll_myaccount:
                if (isExits()){
                    // The bundle and intent are stored in fields and replaced on each tap.
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, BaseAccountQuery.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            // The e-card, pay manager, share and setting rows open without the isExits check.
            case R.id.ll_ecard:
                startActivity(new Intent(context, ECardActivity.class));
                break;
            case R.id.ll_pay_manager:
                startActivity(new Intent(context, PayManagerActivity.class));
                break;
            case R.id.ll_share:
                startActivity(new Intent(context, ShareActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when isExit is true and the area is non-null with isAuth "1". Example:
     * isExit true and isAuth "0" shows the toast, opens PersonInfoActivity and returns false. When
     * isExit is false, it opens the login interceptor instead.
     */
    public boolean isExits() {
        boolean isExit = LoginInvokerUtils.getInstance(context).isExit();
        Area area = AppUserData.getInstance(context).getArea();
        if (!isExit){
            startActivity(new Intent(context, BaseLoginInterceptorActivity.class));
        }else if(area == null || !area.getIsAuth().equals("1") ){
            ViewInject.toast("您还未认证或认证还未通过，暂不能办理业务，请前往个人中心进行身份认证");
            startActivity(new Intent(context, PersonInfoActivity.class));
            isExit = false;
        }
        return isExit;
    }

    private Bundle tempBundle;
    private Intent tempIntent;
    /**
     * Builds the extras for the account query: a Family filled from the member's nickname, card
     * and access token under "family", and the stored area under "area".
     */
    public Bundle getBundle() {
        MemberCenter memberCenter = AppUserData.getInstance(context).getMember();
        Area area = AppUserData.getInstance(context).getArea();

        Family family = new Family();
        family.setFamilyName(memberCenter.getMemberNickName());
        family.setFamilyCard(memberCenter.getMemberCard());
        family.setMemberAccessToken(memberCenter.getAccessToken());
        Bundle bundle = new Bundle();
        bundle.putSerializable("family",family);

        bundle.putSerializable("area", area);
        return bundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isExit is read now, but used one second later in the task below, so a login change
        // within that second is not seen until the next resume.
        final boolean isExit = LoginInvokerUtils.getInstance(context).isExit();
        // The one-second delay runs this after any posted load from setUserVisibleHint, so it has
        // the final say on what the texts show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExit){
                    load();
                }else{
                    //重置用户名称和地区为空
                    tvUsername.setText("");
                    tvContent.setText("");
                }
            }
        }, 1000);
    }

}
