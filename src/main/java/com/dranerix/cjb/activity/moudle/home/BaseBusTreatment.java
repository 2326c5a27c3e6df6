/*
 * Screen that queries the server about a family member's application state, shows the result, and
 * lets the user attach one bank card photo and submit. setRootView reads the Family and Area
 * passed in the intent extras and binds the views; initWidget fills the header from them and sets
 * up pull-to-refresh. initData asks the server for the member's state and, depending on the reply
 * code, either shows the form and calls loadHistoryTop1 for an earlier failure remark, or calls
 * check to show the status of an existing application. The picked photo path arrives through
 * onActivityResult into photoArray, and submitSQ uploads it with the member data and then reruns
 * initData.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.dranerix.cjb.model.rsp.BusinessTreatment;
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

public class BaseBusTreatment extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    /**
     * The photo row: tapping llBankFront opens the picker, and tvBankFront changes its text once a
     * photo is chosen.
     */
    @BindView(R.id.tv_bank_front)
    TextView tvBankFront;
    @BindView(R.id.ll_bank_front)
    LinearLayout llBankFront;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;

    /**
     * Both are read from the intent extras in setRootView and used by every request, so they must
     * be set before initWidget or any request runs.
     */
    private Family family;
    private Area area;
    private Bundle bundle;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Becomes true once a photo has been picked and is passed to the header builder in submitSQ;
     * nothing in this class sets it back to false.
     */
    private boolean hasFile = false;
    /**
     * Single slot holding the file path of the chosen photo; null until onActivityResult stores
     * one, and submitSQ sends nothing while it is null or empty.
     */
    private String[] photoArray = new String[1];

    /**
     * One HUD shared by all requests: each request shows it and each of its callbacks dismisses
     * it.
     */
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        // The extras must carry serializable entries under the keys family and area; the casts
        // below fail if they hold other types.
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        kProgressHUD = ProgressUtils.init(this);

        setContentView(R.layout.base_bus_treatment_layout);
        // Binding comes after setContentView because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    /**
     * One handler for the back icon, the submit button and the photo row, chosen by view id.
     */
    @OnClick({R.id.chanel,R.id.btn_submit_sq,R.id.ll_bank_front})
    void click(View view) {
        switch (view.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_submit_sq:
                submitSQ();
                break;
            case R.id.ll_bank_front:
                // Request code 1009 must match the check in onActivityResult, or the chosen path
                // is never stored; setPhotoCount(1) limits the pick to one photo.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 1009);
                break;
        }
    }

    public void submitSQ() {
        // Without a photo path a toast asks for the photo and no request is made.
        if(photoArray[0] != null && !"".equals(photoArray[0])){
            // Disabling the button while the request runs stops repeat submits; both callbacks
            // enable it again and dismiss the HUD.
            btnSubmitSq.setEnabled(false);
            kProgressHUD.show();
            CjbUser cjbUser = AppUserData.getInstance(this).get();

            Map<String, Object> param = new HashMap<>();
            param.put("userid", cjbUser.getId());
            param.put("username", family.getFamilyName());
            param.put("usercard", family.getFamilyCard());
            param.put("area", area.getCounty());

            // hasFile is true whenever the guard above passed, since onActivityResult sets it
            // together with the path.
            HttpParams params = HttpUtil.getInstance().rxVolleyJsonFileHeader(param, hasFile);
            if(photoArray[0] != null && !"".equals(photoArray[0])){
                // The photo is passed through getSmallImageFile with 1080 and 1920 as size
                // arguments before it is attached as img01.
                params.put("img01", ImageNetWorkUtils.getSmallImageFile(this, photoArray[0], 1080, 1920, true));
            }
            HttpUtil.rxVolleyPost("https://www.pension-portal.example/BussinessProcess/DY/W005", params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    Response response = JSON.parseObject(t, Response.class);
                    // On 200 the whole status flow reloads through initData so the screen reflects
                    // the new submission; on 500 the server message is toasted; any other code
                    // only restores the button and HUD.
                    if (response.getCode() == 200) {
                        initData();
                    } else if (response.getCode() == 500) {
                        ViewInject.toast(Error.showMsg(response.getMsg()));
                    }
                    btnSubmitSq.setEnabled(true);
                    kProgressHUD.dismiss();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    String errorMsg = "网络请求超时，请重试";
                    ViewInject.toast(errorMsg);
                    btnSubmitSq.setEnabled(true);
                    kProgressHUD.dismiss();
                }
            });

        }else{
            ViewInject.toast(Error.showMsg("请选择银行卡正面照"));
        }

    }

    @Override
    public void initWidget() {
        initPtrView();
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        // The area name is comma-separated and needs at least two parts; for "A,B,C" the header
        // shows "B".
        String[] areaArr = area.getAreaName().split(",");
        tvBaseUserarea.setText(areaArr[1]);
    }

    @Override
    public void initData() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-portal.example/BussinessProcess/DY/C005", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    ivNote.setImageResource(R.mipmap.note_pass_icon);
                    tvBaseComment.setText(Error.showMsg("您符合待遇申请条件"));

                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    // Called before the dismiss below; loadHistoryTop1 shows and dismisses the
                    // same shared HUD itself.
                    loadHistoryTop1();
                } else if (response.getCode() == 300) {
                    check();
                    // check never touches the error box, so it is hidden here to clear any remark
                    // left from an earlier load.
                    llErrorContent.setVisibility(View.GONE);
                } else if (response.getCode() == 500) {
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(Error.showMsg(response.getMsg()));

                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    llErrorContent.setVisibility(View.GONE);
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String errorMsg = "网络请求超时，请重试";
                // On failure a fixed message goes into the header and the form and error box are
                // hidden, as in the 500 case.
                ivNote.setImageResource(R.mipmap.note);
                tvBaseComment.setText(errorMsg);

                llBaseHeader.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                llErrorContent.setVisibility(View.GONE);
                kProgressHUD.dismiss();
            }
        });
    }

    /**
     * Fetches the latest failed case for this member; only a non-empty remark makes the error box
     * visible, while a missing or empty one leaves it as it was.
     */
    public void loadHistoryTop1() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("username", family.getFamilyName());
        param.put("usercard", family.getFamilyCard());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-portal.example/BussinessFailedCase/W005", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    BusinessTreatment businessTreatment = JSON.parseObject(response.getData(), BusinessTreatment.class);
                    if (businessTreatment != null && businessTreatment.getRemark() != null && !businessTreatment.getRemark().equals("")) {
                        llErrorContent.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText(Error.showMsg(businessTreatment.getRemark()));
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

    public void check() {
        kProgressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());

        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-portal.example/BussinessProcess/DY/Q012", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                if (response.getCode() == 200) {
                    // A 200 reply must carry data that parses to a BusinessTreatment, since its
                    // fields are read below without a null check.
                    BusinessTreatment businessTreatment = JSON.parseObject(response.getData(), BusinessTreatment.class);
                    String msg = "";
                    // Status 0, or 1 with sxtStatus 0, picks the first message; 1 with 1 picks the
                    // second; 2, or 1 with 2, picks the third, which appends the remark in
                    // brackets, so remark X ends in [X]; any other pair leaves msg empty.
                    if (businessTreatment.getStatus() == 0 || (businessTreatment.getStatus() == 1 && businessTreatment.getSxtStatus() == 0) ) {
                        msg = "请等待系统审核";
                    } else if (businessTreatment.getStatus() == 1 && businessTreatment.getSxtStatus() == 1) {
                        msg = "审核已通过";
                    } else if (businessTreatment.getStatus() == 2 || (businessTreatment.getStatus() == 1 && businessTreatment.getSxtStatus() == 2) ) {
                        msg = "系统审核未通过[" + businessTreatment.getRemark() + "]";
                    }
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(Error.showMsg(msg));

                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else if (response.getCode() == 500) {
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(Error.showMsg(response.getMsg()));

                    llBaseHeader.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String errorMsg = "网络请求超时，请重试";
                ivNote.setImageResource(R.mipmap.note);
                tvBaseComment.setText(errorMsg);

                llBaseHeader.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                kProgressHUD.dismiss();
            }
        });
    }

    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);

        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a 1000 ms delay initData starts and refreshComplete follows right after it
                // returns, so the pull indicator closes without waiting for the reply.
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

        // Only a confirmed result for request 1009 that carries data is used; a new pick replaces
        // the earlier path.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The picker allows one photo, so only index 0 is read; an empty list would throw
                // here.
                photoArray[0] = photos.get(0);
                tvBankFront.setText("已选择");
                hasFile = true;
            }
        }
    }
}
