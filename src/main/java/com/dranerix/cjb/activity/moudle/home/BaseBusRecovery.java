/*
 * Runs a screen for one family member's payment-recovery application. It reads the member and the
 * area from the launching intent and asks the server whether the member may apply. It then shows
 * either the application form or the state of an earlier application. initData is the hub: a 200
 * reply reveals the form and fetches the latest failure remark, a 300 reply calls check to show
 * the review state, and submitSQ reruns initData after a successful submission so the screen shows
 * the new state. Up to two photos chosen through PhotoPicker wait in mPhotoArray between
 * onActivityResult and submitSQ. All requests share one progress HUD; each shows it and dismisses
 * it in its callbacks.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.rsp.BusinessRecovery;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ImageNetWorkUtils;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.kymjs.kjframe.ui.ViewInject;

/**
 * Keeps family and area from the intent extras for its whole life, and every request body is built
 * from them, so both extras must be present.
 */
public class BaseBusRecovery extends BaseActvity {
    private Bundle bundle;
    private Family family;
    private Area area;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_base_comment)
    TextView tvBaseComment;
    @BindView(R.id.ll_base_header)
    LinearLayout llBaseHeader;
    @BindView(R.id.tv_base_username)
    TextView tvBaseUsername;
    @BindView(R.id.tv_base_usercard)
    TextView tvBaseUsercard;

    @BindView(R.id.tv_base_userarea)
    TextView tvBaseUserarea;

    @BindView(R.id.et_stop_case)
    EditText etStopCase;
    @BindView(R.id.btn_submit_sq)
    Button btnSubmitSq;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.tv_stop_case_photo_front)
    TextView tvStopCasePhotoFront;
    @BindView(R.id.ll_stop_case_photo_front)
    LinearLayout llStopCasePhotoFront;
    @BindView(R.id.ll_stop_case_photo_back)
    LinearLayout llStopCasePhotoBack;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.tv_stop_case_photo_back)
    TextView tvStopCasePhotoBack;
    @BindView(R.id.ll_insured_info)
    LinearLayout llInsuredInfo;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    public void setRootView() {
        super.setRootView();
        bundle=getIntent().getExtras();
        family= (Family) bundle.getSerializable("family");
        area= (Area) bundle.getSerializable("area");
        kProgressHUD= ProgressUtils.init(this);
        mPhotoArray=new String[2];
        setContentView(R.layout.base_bus_recovery_layout);
        ButterKnife.bind(this);
    }

    /**
     * One handler for the five views wired by the binding class; request codes 1007 and 1008 tell
     * onActivityResult which photo slot the chosen image fills.
     */
    @OnClick({R.id.chanel,R.id.ll_stop_case_photo_front,R.id.ll_stop_case_photo_back,R.id.ll_insured_info,R.id.btn_submit_sq})
    void click(View v){
        switch (v.getId()){
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_submit_sq:
                submitSQ();
                break;
            case R.id.ll_stop_case_photo_front:
                selectPhoto(1007,1,true);
                break;
            case R.id.ll_stop_case_photo_back:
                selectPhoto(1008,1,true);
                break;
            case R.id.ll_insured_info:
                // Passes on the same extras bundle, so the query screen receives the same family
                // and area.
                showActivity(this, BaseInsuredInfoQuery.class,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the member's name, card and area county, an optional reason text and any chosen
     * photos. The submit button stays disabled until either callback fires, so a second tap cannot
     * send a duplicate while a request is pending.
     */
    public void submitSQ(){

        btnSubmitSq.setEnabled(false);
        kProgressHUD.show();
        CjbUser cjbUser= AppUserData.getInstance(this).get();
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("userid",cjbUser.getId());
        params.put("username",family.getFamilyName());
        params.put("usercard",family.getFamilyCard());
        params.put("area",area.getCounty());
        // The hfyy key is added only for non-empty text, so the server gets no key rather than an
        // empty value.
        if(etStopCase.getText().toString()!=null&&!"".equals(etStopCase.getText().toString())) {
            params.put("hfyy", etStopCase.getText().toString());
        }
        // mHasFile becomes true once any photo has been chosen, and it is handed to the header
        // builder together with the params.
        HttpParams httpParams= HttpUtil.getInstance().rxVolleyJsonFileHeader(params,mHasFile);
        // Each slot is attached only if a photo was chosen, after passing through
        // getSmallImageFile with 1080 and 1920; with only the back photo chosen, only img02 is
        // sent.
        if(mPhotoArray[0]!=null&&!"".equals(mPhotoArray[0])) {
            httpParams.put("img01", ImageNetWorkUtils.getSmallImageFile(this,mPhotoArray[0],1080,1920, true));
        }
        if(mPhotoArray[1]!=null&&!"".equals(mPhotoArray[1])) {
            httpParams.put("img02", ImageNetWorkUtils.getSmallImageFile(this,mPhotoArray[1],1080,1920, true));
        }
        HttpUtil.rxVolleyPost("https://www.cjb-service.example/BussinessProcess/HF/W004", httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response= JSON.parseObject(t, Response.class);
                // On 200 the status check reruns, which swaps the form for the new review state.
                // Codes other than 200 and 500 show nothing, but they still re-enable the button
                // and dismiss the HUD.
                if(response.getCode()==200){
                    initData();
                }else if(response.getCode()==500){
                    ViewInject.toast(Error.showMsg(response.getMsg()));
                }
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg="网络请求超时，请重试";
                ViewInject.toast(msg);
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }
        });
    }
    @Override
    public void initWidget() {
        initPtrView();
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        // The area name must contain at least one comma; the part after the first comma is shown,
        // so "A,B,C" displays B.
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
    }
    @Override
    public void initData() {
        kProgressHUD.show();
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("aac003",family.getFamilyName());
        params.put("aac002",family.getFamilyCard());
        params.put("aaa027",area.getCounty());
        HttpParams httpParams= HttpUtil.getInstance().rxVolleyJsonHeader(params);
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessProcess/HF/C004", httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response= JSON.parseObject(t, Response.class);
                if(response.getCode()==200){
                    ivNote.setImageResource(R.mipmap.note_pass_icon);
                    tvBaseComment.setText(Error.showMsg("您符合缴费恢复申请条件"));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    loadHistoryTop1();
                }else if(response.getCode()==300){
                   check();
                   // check's own callbacks never touch the error panel, so a failure remark shown
                   // by an earlier 200 pass is hidden here.
                   llErrorContent.setVisibility(View.GONE);
                }else if(response.getCode()==500){
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(response.getMsg());
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    llErrorContent.setVisibility(View.GONE);
                }

                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg="网络请求超时，请重试";
                ivNote.setImageResource(R.mipmap.note);
                tvBaseComment.setText(msg);
                llBaseHeader.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                llErrorContent.setVisibility(View.GONE);
                kProgressHUD.dismiss();
            }
        });
    }
    /**
     * Maps status and sxtStatus to a message. Status 0, or 1 with sxtStatus 0, means waiting; 1
     * with 1 means passed. Status 2, or 1 with sxtStatus 2, means failed, with the remark in
     * brackets, so status 1, sxtStatus 2 and remark "X" ends in "[X]". Any other pair leaves the
     * message empty, and every reply path keeps the form hidden.
     */
    public void check(){
        kProgressHUD.show();
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("aac003",family.getFamilyName());
        params.put("aac002",family.getFamilyCard());
        HttpParams httpParams= HttpUtil.getInstance().rxVolleyJsonHeader(params);
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessProcess/HF/Q011", httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response= JSON.parseObject(t, Response.class);
                if(response.getCode()==200){
                    BusinessRecovery businessRecovery=JSON.parseObject(response.getData(),BusinessRecovery.class);
                    String msg="";
                    if((businessRecovery.getStatus()==0)||(businessRecovery.getStatus()==1&&businessRecovery.getSxtStatus()==0)){
                        msg="请等待系统审核";
                    }else if((businessRecovery.getStatus()==1&&businessRecovery.getSxtStatus()==1)){
                        msg="审核通过";
                    }else if((businessRecovery.getStatus()==2)||(businessRecovery.getStatus()==1&&businessRecovery.getSxtStatus()==2)){
                        msg="系统审核未通过[" + businessRecovery.getRemark() + "]";
                    }
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(msg);
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }else if(response.getCode()==500){
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(response.getMsg());
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg="网络请求超时，请重试";
                ivNote.setImageResource(R.mipmap.note);
                tvBaseComment.setText(msg);
                llBaseHeader.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                kProgressHUD.dismiss();
            }
        });
    }
    /**
     * Fetches the latest failure record for this member. The error panel appears only when its
     * remark is non-empty, and a failed request only dismisses the HUD, leaving the form as it
     * was.
     */
    public void loadHistoryTop1(){
        kProgressHUD.show();
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("username",family.getFamilyName());
        params.put("usercard",family.getFamilyCard());
        HttpParams httpParams= HttpUtil.getInstance().rxVolleyJsonHeader(params);
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessFailedCase/W004",httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response= JSON.parseObject(t, Response.class);
                if(response.getCode()==200){
                    BusinessRecovery businessRecovery=JSON.parseObject(response.getData(),BusinessRecovery.class);
                    if(businessRecovery!=null&&businessRecovery.getRemark()!=null&&!businessRecovery.getRemark().equals("")){
                        llErrorContent.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText(Error.showMsg(businessRecovery.getRemark()));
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
    /**
     * A pull waits 1000 ms on the Handler created here, then starts initData and ends the pull
     * animation at once, before the reply arrives; the HUD covers the rest of the wait.
     */
    public void initPtrView() {
        final Handler handler = new Handler();
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Set once any photo is chosen and never cleared, so later submissions keep the file header.
     */
    private boolean mHasFile=false;
    private String[] mPhotoArray;
    private KProgressHUD kProgressHUD=null;
    /**
     * 相册选择照片
     *
     * @param requestCode
     */
    private void selectPhoto(int requestCode, int maxTotal, boolean isCamera) {
        PhotoPicker.builder()
                .setPhotoCount(maxTotal)
                .setShowCamera(isCamera)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, requestCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, leave the slot and its label
        // unchanged. Picking again for the same slot overwrites the earlier path.
        if (resultCode == Activity.RESULT_OK && requestCode == 1007) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                mPhotoArray[0]=photos.get(0);
                tvStopCasePhotoFront.setText("已选择");
                mHasFile=true;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                mPhotoArray[1]=photos.get(0);
                tvStopCasePhotoBack.setText("已选择");
                mHasFile=true;
            }
        }
    }
}
