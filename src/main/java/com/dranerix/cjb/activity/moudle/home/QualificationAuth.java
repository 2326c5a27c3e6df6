/*
 * Runs a benefit-qualification check for the family member passed in the launching Intent. On load
 * it logs the member in by name and card number and saves the returned user record. It then asks
 * the server whether that member can be certified, and shows the submit bar only if so. Tapping
 * submit starts a face-capture library; its finish callback feeds resultParse, which sends the
 * first captured image to auth, and a passing result makes synAuth record the certification. One
 * progress HUD spans these chained requests, and pull-to-refresh resets the screen and runs the
 * whole sequence again.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.Manifest;
import android.os.Build;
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

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.rsp.CertifiedResult;
import com.dranerix.cjb.model.rsp.ZhyUser;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;

public class QualificationAuth extends BaseActvity {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tv_auth_history)
    TextView tvAuthHistory;
    @BindView(R.id.ll_header_tip)
    LinearLayout llHeaderTip;
    @BindView(R.id.tv_base_username)
    TextView tvBaseUsername;
    @BindView(R.id.tv_base_usercard)
    TextView tvBaseUsercard;
    @BindView(R.id.tv_base_userarea)
    TextView tvBaseUserarea;
    @BindView(R.id.ll_base_header)
    LinearLayout llBaseHeader;
    @BindView(R.id.ll_header_info)
    LinearLayout llHeaderInfo;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_base_comment)
    TextView tvBaseComment;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.ll_ico_msg_content)
    LinearLayout llIcoMsgContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_submit_auth)
    Button btnSubmitAuth;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;

    /**
     * Shown by initData, auth and startLive; on a successful login it stays up until canBeAuth's
     * callback dismisses it, so it covers both chained requests.
     */
    private KProgressHUD progressHUD;

    /**
     * Extras of the launching Intent; setRootView reads "family" and "area" from it as
     * Serializable values, so the Intent must carry both.
     */
    private Bundle bundle;

    /**
     * Member whose name and card number identify the user in initData's login and in synAuth.
     */
    private Family family;

    /**
     * Supplies the area text shown in the header and the county code sent by synAuth.
     */
    private Area area;

    @Override
    public void setRootView() {
        super.setRootView();
        bundle = getIntent().getExtras();
        family = (Family) bundle.getSerializable("family");
        area = (Area) bundle.getSerializable("area");
        setContentView(R.layout.qualification_auth_layout);
        progressHUD = ProgressUtils.init(this);
        // ButterKnife looks the views up in the inflated layout, so binding must follow
        // setContentView or every bound field stays null.
        ButterKnife.bind(this);
    }

    /**
     * Created with the activity on the main thread, so the Runnable that startLive posts through
     * it runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * The history link can only be tapped while visible, and only canBeAuth's allowed branch makes
     * it visible.
     */
    @OnClick({R.id.goback, R.id.btn_submit_auth, R.id.tv_auth_history})
    void click(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.tv_auth_history:
                showActivity(this, QualificationAuthHistory.class);
                break;
            case R.id.btn_submit_auth:
                startLive();
                break;
        }
    }

    @Override
    public void initWidget() {
        initPtrView();
        tvBaseUsername.setText(family.getFamilyName());
        tvBaseUsercard.setText(family.getFamilyCard());
        // Shows the second comma-separated part of the area name, e.g. "P,C,X" shows "C"; the name
        // needs at least one comma for index 1 to exist.
        tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
        llBaseHeader.setVisibility(View.VISIBLE);
        // Stays hidden until canBeAuth confirms the member can be certified.
        tvAuthHistory.setVisibility(View.GONE);
    }

    /**
     * 用户登录
     */
    @Override
    public void initData() {
        // The HUD is dismissed on every branch here except a found recipient, where canBeAuth's
        // callback dismisses it instead.
        progressHUD.show();
        Map<String, Object> param = new HashMap<>();
        param.put("username", family.getFamilyName());
        param.put("cardID", family.getFamilyCard());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/CxbZhy/login", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject resultJson = JSON.parseObject(response);
                // Two levels of success: code 200 means the request was handled, then
                // data.RETURNID 0 means the member was found as a benefit recipient; any other
                // RETURNID shows that no qualification check is needed.
                if (resultJson.getIntValue("code") == 200) {
                    JSONObject zhy = resultJson.getJSONObject("data");
                    if (zhy.getIntValue("RETURNID") == 0) {
                        //获取用户信息
                        ZhyUser zhyUser = zhy.getJSONObject("RETURNVALUE").toJavaObject(ZhyUser.class);
                        // Name and card are copied onto the record before saving, because auth and
                        // the history screen later read this saved JSON back through getZhy and
                        // depend on login having run first.
                        zhyUser.setUsername(family.getFamilyName());
                        zhyUser.setUsercard(family.getFamilyCard());
                        AppUserData.getInstance(QualificationAuth.this).saveZhy(JSON.toJSONString(zhyUser));
                        canBeAuth(zhyUser);
                    } else {
                        String errorMsg = "您还不是待遇领取人员，暂不需要进行资格核对";
                        tvBaseComment.setText(Error.showMsg(errorMsg));
                        progressHUD.dismiss();
                    }
                } else {
                    tvBaseComment.setText(Error.showMsg(resultJson.getString("msg")));
                    progressHUD.dismiss();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                tvBaseComment.setText(message);
                progressHUD.dismiss();
            }
        });
    }

    /**
     * 判断当前用户是否可被认证
     */
    public void canBeAuth(ZhyUser zhyUser) {
        // SESSIONID and AAC100 come from the record built in initData's login, so this call only
        // makes sense after that login has succeeded.
        Map<String, Object> param = new HashMap<>();
        param.put("SESSIONID", zhyUser.getSESSIONID());
        param.put("AAC100", zhyUser.getAAC100());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/CxbZhy/userCanBeCertified", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject resultJson = JSON.parseObject(response);
                if (resultJson.getIntValue("code") == 200) {
                    JSONObject ret = resultJson.getJSONObject("data");
                    // RETURNID 0 shows the pass icon, the submit bar and the history link; 1 keeps
                    // the history link hidden; any other RETURNID changes only the HUD.
                    if (ret.getIntValue("RETURNID") == 0) {  //可以认证
                        tvBaseComment.setText(Error.showMsg(ret.getString("RETURNDESC")));
                        ivNote.setImageResource(R.mipmap.note_pass_icon);
                        llBottom.setVisibility(View.VISIBLE);
                        tvAuthHistory.setVisibility(View.VISIBLE);
                    } else if (ret.getIntValue("RETURNID") == 1) {  //不可认证
                        tvBaseComment.setText(Error.showMsg(ret.getString("RETURNDESC")));
                        tvAuthHistory.setVisibility(View.GONE);
                    }
                } else {
                    tvBaseComment.setText(Error.showMsg(resultJson.getString("msg")));
                }
                // Dismissing here, after every onSuccess branch, closes the HUD that initData
                // opened.
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                tvBaseComment.setText(message);
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Submits the single Base64 face image from resultParse together with the session saved by
     * initData's login.
     */
    public void auth(String base64_image) {
        progressHUD.show();
        ZhyUser zhyUser = AppUserData.getInstance(QualificationAuth.this).getZhy();
        Map<String, String> param = new HashMap<>();
        param.put("SESSIONID", zhyUser.getSESSIONID());
        param.put("AAC100", zhyUser.getAAC100());
        param.put("mobileType", "6");
        param.put("encodeBase64String", base64_image);
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/CxbZhy/certified", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                JSONObject result = JSON.parseObject(rsp);
                if (result.getIntValue("code") == 200) {
                    JSONObject zhy = result.getJSONObject("data");
                    if (zhy.getIntValue("RETURNID") == 0) {
                        CertifiedResult certifiedResult = zhy.getJSONObject("RETURNVALUE").toJavaObject(CertifiedResult.class);
                        // AZE012 "1" means the face check passed: the in-progress text is shown,
                        // synAuth records it, and the submit bar and history link are hidden until
                        // a refresh runs canBeAuth again.
                        if (certifiedResult.getAZE012().equals("1")) {
                            tvBaseComment.setText(Error.showMsg("认证中..."));
                            synAuth();
                            llBottom.setVisibility(View.GONE);
                            tvAuthHistory.setVisibility(View.GONE);
                        } else if (certifiedResult.getAZE012().equals("0")) {
                            ivNote.setImageResource(R.mipmap.note);
                            tvBaseComment.setText(Error.showMsg("认证失败：一般是拍照的照片光线，距离，是否正视摄像头，以及模板照有关系，请调整参保人坐姿，选择后置摄像头，光线均价，动作缓慢，重新拍摄！"));
                        }
                    } else {
                        ivNote.setImageResource(R.mipmap.note);
                        tvBaseComment.setText(Error.showMsg(zhy.getString("RETURNDESC")));
                    }
                } else {
                    ivNote.setImageResource(R.mipmap.note);
                    tvBaseComment.setText(Error.showMsg(result.getString("msg")));
                }
                // The HUD closes here rather than in synAuth, which runs without one.
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Resets the icon to note, as the other failure branches do.
                ivNote.setImageResource(R.mipmap.note);
                String message = "网络请求超时，请重试";
                tvBaseComment.setText(message);
                progressHUD.dismiss();
            }
        });
    }

    /**
     * 同步认证信息
     */
    public void synAuth() {
        // Keys the record by the Intent's family and area rather than by the session: name as
        // aac003, card as aac002 and county as aaa027.
        Map<String, Object> param = new HashMap<>();
        param.put("aac003", family.getFamilyName());
        param.put("aac002", family.getFamilyCard());
        param.put("aaa027", area.getCounty());
        HttpParams params = HttpUtil.getInstance().rxVolleyJsonHeader(param);
        HttpUtil.rxVolleyJsonPost("https://www.pension-service.example/BussinessProcess/RZ/W006", params, new HttpCallback() {
            @Override
            public void onSuccess(String rsp) {
                Response response = JSON.parseObject(rsp, Response.class);
                // Code 200 replaces the in-progress text with success and 500 shows the server
                // message; any other code leaves "认证中..." on screen.
                if (response.getCode() == 200) {
                    tvBaseComment.setText(Error.showMsg("认证成功"));
                } else if (response.getCode() == 500) {
                    tvBaseComment.setText(Error.showMsg(response.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                tvBaseComment.setText("网络请求超时，请重试");
            }
        });
    }

    public void startLive() {
        // The HUD covers a one-second delay before the permission request and capture setup, and
        // is dismissed once AEYE_BeginRecog returns, not when capture ends.
        progressHUD.show();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Runtime permission requests exist only from API 23; on older versions the
                // manifest's grants apply.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 200);
                }
                AEFacePack mfp = AEFacePack.getInstance();
                mfp.AEYE_Init(QualificationAuth.this);
                Bundle paras = new Bundle();
                paras.putInt("ModelMutiAngleSwitch", 1);
                paras.putInt("AliveSwitch", 1);/**1为开启2D+3D活体，0为关闭活体**/
                paras.putInt("VoiceSwitch", 1);/**语音提示开关，1为开启，0为关闭**/
                paras.putInt("FetchImageNum", 1);/**返回采集的用户照片数量**/
                paras.putInt("ContinueSuccessDetectNum", 3);/**连续多少次人脸识别成功，则取这多张照片返回认证**/
                paras.putInt("QualitySwitch", 1);//质量检测开关
                paras.putInt("SingleAliveMotionTime", 5);//单个活体检测动作超时最大时间
                paras.putInt("ContinueFailDetectNum", 4);//连续多少次人脸识别失败则提示错误并退出
                paras.putInt("ColorBottomBarBg", 0);//隐藏底部框
                paras.putInt("ColorTopBarBg", 0xee222222);//设置titlebar背景颜色
                paras.putInt("ShowBackButton", 1);//titlebar上是否显示返回键
                // Only onFinish is handled; start, prompt and process events are ignored.
                mfp.AEYE_SetListener(new AEFaceInterface() {
                    @Override
                    public void onStart(int i, String s) {
                    }

                    @Override
                    public void onPrompt(int i, String s) {
                    }

                    @Override
                    public void onProcess(int i, String s) {
                    }

                    @Override
                    public void onFinish(int code, String result) {
                        resultParse(code, result);
                    }
                });
                mfp.AEYE_SetParameter(paras);
                mfp.AEYE_BeginRecog(QualificationAuth.this);
                progressHUD.dismiss();
            }
        }, 1000);
    }

    /**
     * Maps the capture library's finish code to a message, falling back to "其他错误" for any unlisted
     * code such as -2.
     */
    public void resultParse(int code, String result) {
        String resultMsg = "其他错误";
        switch (code) {
            case 0:
                resultMsg = "采集成功";
                break;
            case -1:
                resultMsg = "采集失败";
                break;
            case -4:
                resultMsg = "超时失败";
                break;
            case -9:
                resultMsg = "用户取消";
                break;
            case -10:
                resultMsg = "摄像头打开失败";
                break;

        }
        // On success the result JSON holds an images object keyed by index; with FetchImageNum 1
        // only key "0" is read and its Base64 string goes to auth, while every other code only
        // shows a toast and leaves the screen as it was.
        if (code == 0) {
            JSONObject json = JSON.parseObject(result);
            JSONObject images = json.getJSONObject("images");
            String base64_image = images.getString("0");
            auth(base64_image);
        } else {
            ViewInject.toast(Error.showMsg(resultMsg));
        }
    }

    /**
     * 下拉刷新
     */
    public void initPtrView() {
        PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After one second the screen is reset and the login chain restarted;
                // refreshComplete runs as soon as initData has sent its request, so the pull
                // indicator closes while the HUD covers the wait.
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
     * Returns the screen to its pre-check state, with neutral icon, empty comment, no history link
     * and no submit bar, which canBeAuth may reveal again.
     */
    public void rest() {
        ivNote.setImageResource(R.mipmap.note);
        tvBaseComment.setText("");
        tvAuthHistory.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

}
