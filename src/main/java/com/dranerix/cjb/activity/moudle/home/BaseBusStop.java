/*
 * Lets the user apply to pause insurance payments for one family member in one area. It first
 * checks eligibility with the server, then shows either the application form or the status of an
 * earlier application. setRootView reads the family and area from the launch extras, and every
 * request uses them, so it must run before initWidget, initData or any click. initData picks the
 * layout from the eligibility code and chains to loadHistoryTop1 or check. submitSQ posts the form
 * with up to two photos chosen through onActivityResult, then calls initData again, as pull to
 * refresh also does.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.content.Context;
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
import com.dranerix.cjb.model.rsp.BusinessStop;
import com.dranerix.cjb.rsp.Response;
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

public class BaseBusStop extends BaseActvity {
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
    @BindView(R.id.btn_submit_sq)
    Button btnSubmitSq;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private Family family;
    private Area area;
    private Bundle bundle;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;
    @BindView(R.id.ll_stop_case_photo_front)
    LinearLayout llStopCasePhotoFront;
    @BindView(R.id.ll_stop_case_photo_back)
    LinearLayout llStopCasePhotoBack;
    @BindView(R.id.ll_insured_info)
    LinearLayout llInsuredInfo;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_stop_case_photo_front)
    TextView tvStopCasePhotoFront;
    @BindView(R.id.tv_stop_case_photo_back)
    TextView tvStopCasePhotoBack;
    @BindView(R.id.et_stop_case)
    EditText etStopCase;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set to true once any photo is picked, and passed to the header builder in submitSQ; nothing
     * in this class sets it back to false.
     */
    private boolean hasFile = false;
    /**
     * Slot 0 holds the front photo path (request 1005) and slot 1 the back photo path (request
     * 1006); a null or empty slot is left out of the upload.
     */
    private String[] photoArray = new String[2];
    /**
     * One progress dialog is shared by all four requests, and each callback dismisses it.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // The launching intent must carry extras with serializable "family" and "area" entries;
        // the same bundle is forwarded unchanged when the insured info screen opens.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(BaseBusStop.this);
        setContentView(R.layout.base_bus_stop_layout);

        // Binding after setContentView lets ButterKnife find the IDs in the newly inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Only these five IDs are wired to click here, and each case matches one of them.
     */
    @OnClick({R.id.chanel, R.id.btn_submit_sq, R.id.ll_stop_case_photo_front, R.id.ll_stop_case_photo_back, R.id.ll_insured_info})
    void click(View view) {
        switch (view.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_submit_sq:
                submitSQ();
                break;
            case R.id.ll_stop_case_photo_front:
                // Both photo rows open the picker for a single photo, with the camera on and
                // preview off; the request code tells onActivityResult which slot to fill.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 1005);
                break;
            case R.id.ll_stop_case_photo_back:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 1006);

                break;
            case R.id.ll_insured_info:
                // Passes the same bundle on, so the next screen receives the same family and area
                // extras.
                showActivity(BaseBusStop.this, BaseInsuredInfoQuery.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 停保提交申请
     */
    public void submitSQ() {

        // The button stays disabled until a callback arrives, so a second tap cannot post a
        // duplicate application; both callbacks re-enable it.
        btnSubmitSq.setEnabled(false);
        kProgressHUD.show();

        CjbUser user = AppUserData.getInstance(BaseBusStop.this).get();
        // post数据
        Map<String, Object> params = new HashMap<>();

        params.put("userid", user.getId());
        params.put("username", family.getFamilyName());
        params.put("usercard", family.getFamilyCard());
        params.put("area", area.getCounty());
        // The reason field ztyy is sent only when the user typed something, so an empty text box
        // leaves the key out instead of sending an empty string.
        if(!"".equals(etStopCase.getText().toString())){
            params.put("ztyy", etStopCase.getText().toString());
        }


        // hasFile goes to the header builder, and the image parts are added afterwards to the
        // params it returns.
        HttpParams httpParams = HttpUtil.getInstance().rxVolleyJsonFileHeader(params, hasFile);
        if (photoArray[0] != null && !"".equals(photoArray[0])) {
            // Each photo is scaled through getSmallImageFile with 1080 by 1920 bounds before
            // upload; if only the back slot was filled, only img02 is sent.
            httpParams.put("img01", ImageNetWorkUtils.getSmallImageFile(this, photoArray[0], 1080, 1920, true));
        }
        if (photoArray[1] != null && !"".equals(photoArray[1])) {
            httpParams.put("img02", ImageNetWorkUtils.getSmallImageFile(this, photoArray[1], 1080, 1920, true));
        }

        HttpUtil.rxVolleyPost("https://www.cjb-service.example/BussinessProcess/ZT/W003", httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);

                // On code 200 the screen is reloaded through initData rather than updated here, so
                // the shown state comes from the server. A 500 shows the server message. Any other
                // code only re-enables the button and closes the dialog.
                if (response.getCode() == 200) {
                    initData();
                } else if (response.getCode() == 500) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                }
                btnSubmitSq.setEnabled(true);
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg = "网络请求超时，请重试";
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
        // The area name must contain a comma, because the second comma-separated part is shown:
        // "A,B,C" displays "B", and a name with no comma throws.
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
    }

    @Override
    public void initData() {
        // Checks eligibility using the name, card number and county code; the reply code selects
        // one of three layouts.
        kProgressHUD.show();
        // post数据
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessProcess/ZT/C003", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // Code 200 means eligible: the pass icon, header and form appear, then
                // loadHistoryTop1 may add a note about an earlier rejection.
                if (response.getCode() == 200) {
                    ivNote.setImageResource(R.mipmap.note_pass_icon);
                    tvBaseComment.setText(com.dranerix.cjb.util.Error.showMsg("您符合缴费暂停申请条件\n\n缴费暂停后系统将不再为您生成在该地区的缴费计划，您无法继续在该地区缴费"));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    loadHistoryTop1();
                } else if (response.getCode() == 300) {
                    check();
                    llErrorContent.setVisibility(View.GONE);
                } else if (response.getCode() == 500) {//其他错误
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    llErrorContent.setVisibility(View.GONE);
                }

                // Codes other than 200, 300 and 500 reach this point with no view changes.
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg = "网络请求超时，请重试";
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
     * 加载驳回一次信息
     */
    public void loadHistoryTop1() {
        kProgressHUD.show();
        // post数据
        Map<String, Object> param = new HashMap<>();
        param.put("username", family.getFamilyName());
        param.put("usercard", family.getFamilyCard());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        // Fetches the latest failed case for this person. The error panel is made visible only
        // when the reply is 200 and carries a non-empty remark; otherwise it keeps whatever
        // visibility it had.
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessFailedCase/W003", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    BusinessStop businessStop = JSON.parseObject(response.getData(), BusinessStop.class);
                    if (businessStop != null && businessStop.getRemark() != null && !businessStop.getRemark().equals("")) {
                        llErrorContent.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText(com.dranerix.cjb.util.Error.showMsg(businessStop.getRemark()));
                    }
                }
                kProgressHUD.dismiss();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Failure here is silent: the form from initData stays visible without any
                // rejection note.
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * 查询审核结果
     */
    public void check() {
        kProgressHUD.show();
        // post数据
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.cjb-service.example/BussinessProcess/ZT/Q011", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // status and sxtStatus combine as follows. Status 0, or status 1 with sxtStatus 0,
                // means waiting; 1 with 1 means approved; status 2, or 1 with sxtStatus 2, means
                // rejected. For example, status 1, sxtStatus 2 and remark "X" show the rejection
                // text followed by [X]. Any other pair leaves msg empty.
                if (response.getCode() == 200) {

                    BusinessStop businessStop = JSON.parseObject(response.getData(), BusinessStop.class);
                    String msg = "";
                    if (businessStop.getStatus() == 0 || (businessStop.getStatus() == 1 && businessStop.getSxtStatus() == 0)) {
                        msg = "请等待系统审核";
                    } else if ((businessStop.getStatus() == 1 && businessStop.getSxtStatus() == 1)) {
                        msg = "审核已通过";
                    } else if (businessStop.getStatus() == 2 || (businessStop.getStatus() == 1 && businessStop.getSxtStatus() == 2)) {
                        msg = "系统审核未通过[" + businessStop.getRemark() + "]";
                    }
                    // Every 200 result hides the form, because an application already exists; only
                    // the header text and icon differ.
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(com.dranerix.cjb.util.Error.showMsg(msg));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else if (response.getCode() == 500) {//其他错误
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(com.dranerix.cjb.util.Error.showMsg(response.getMsg()));
                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }

                kProgressHUD.dismiss();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String msg = "网络请求超时，请重试";
                ivNote.setImageResource(R.mipmap.note);
                tvBaseComment.setText(msg);
                llBaseHeader.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                kProgressHUD.dismiss();
            }
        });

    }

    /**
     * 加载view
     */
    public void initPtrView() {
        Context context = BaseBusStop.this;
        PullRefreshUtil.initPtrFrameLayout(context, storeHousePtrFrame);

        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts after a one second delay on the looper of the thread that
                // begins the refresh. refreshComplete is called right after initData sends its
                // request, so the pull indicator closes before the reply arrives.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1005 and 1006 fill the front and back slots; a cancelled pick or null data
        // leaves the slot and its label unchanged.
        if (resultCode == RESULT_OK && requestCode == 1005) {

            if (data != null) {
                // Only the first selected path is kept, which matches the one-photo limit set in
                // click.
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photoArray[0] = photos.get(0);
                tvStopCasePhotoFront.setText("已选择");
                // Picking any photo sets hasFile, and it then stays true for later submissions
                // from this screen.
                hasFile = true;
            }
        } else if (resultCode == RESULT_OK && requestCode == 1006) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photoArray[1] = photos.get(0);
                tvStopCasePhotoBack.setText("已选择");
                hasFile = true;
            }
        }
    }

}
