/*
 * Drives the home screen: a news banner fetched from the server and a set of shortcut tiles.
 * onCreateView binds the views and calls loadData, which requests the latest news, rebuilds
 * urlList and hands it to initSwitchImg; the banner's click handler then reads the same list field
 * by position. Tile clicks arrive in usedClick: business tiles first pass isExits, which otherwise
 * sends the user to login or identity verification, and then carry getBundle's family and area to
 * the target screen, while news tiles open NewsListActivity with a title and a numeric code.
 * getInstance shares one instance until onDestroy clears it.
 */
package com.dranerix.cjb.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.MenuMoreActivity;
import com.dranerix.cjb.activity.NewsDetailActivity;
import com.dranerix.cjb.activity.NewsListActivity;
import com.dranerix.cjb.activity.moudle.home.BaseAccountQuery;
import com.dranerix.cjb.activity.moudle.home.BaseBusInsured;
import com.dranerix.cjb.activity.moudle.home.BaseBusTreatment;
import com.dranerix.cjb.activity.moudle.home.QualificationAuth;
import com.dranerix.cjb.activity.moudle.home.interactive.InteractiveHall;
import com.dranerix.cjb.activity.moudle.home.online.BasePrepareOrder;
import com.dranerix.cjb.activity.moudle.me.PersonInfoActivity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.interceptor.BaseLoginInterceptorActivity;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbNews;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.LoginInvokerUtils;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.widget.NetworkImageHolderView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.elvaren.android.imageindicator.AutoPlayManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;


@SuppressLint("ValidFragment")
public class FragmentIndex extends Fragment implements View.OnClickListener {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.insured_dj)
    LinearLayout insuredDj;
    @BindView(R.id.pay_sb)
    LinearLayout paySb;
    @BindView(R.id.treatment_sb)
    LinearLayout treatmentSb;
    @BindView(R.id.live_attestation)
    LinearLayout liveAttestation;
    @BindView(R.id.account_search)
    LinearLayout accountSearch;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.new_policy)
    LinearLayout newPolicy;
    @BindView(R.id.guide)
    LinearLayout guide;
    @BindView(R.id.news)
    LinearLayout news;
    @BindView(R.id.work_dynamic)
    LinearLayout workDynamic;
    @BindView(R.id.ll_zxdf)
    LinearLayout llZxdf;
    @BindView(R.id.ll_zcjd)
    LinearLayout llZcjd;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;


    private boolean isFirstLoad = true;
    private boolean index = true;
    private List<String> urlList = new ArrayList<>();
    /**
     * Items from the last successful news load; urlList is built from it in the same order, so a
     * banner position indexes both.
     */
    private List<CjbNews> list;
    /**
     * Count of failed news loads; loadData retries only while it is 0 and nothing resets it, so
     * the fragment retries at most once in its lifetime.
     */
    private int loadNum = 0;


    /**
     * intent and bundle serve the news tiles and the banner click, tempIntent and tempBundle the
     * gated tiles; each click overwrites them before use, so they carry nothing between clicks.
     */
    private Intent intent;
    private Bundle bundle, tempBundle;
    private Intent tempIntent;

    private Context context;
    private KProgressHUD kProgressHUD = null;
    private Handler handler = new Handler();


    private AutoPlayManager mAutoPlayManager;
    private View view;

    /**
     * Static reference behind getInstance; onDestroy clears it only if it still points at the
     * instance being destroyed.
     */
    private static FragmentIndex indexPage;

    public FragmentIndex() {
    }

    /**
     * Lazily creates the shared instance and returns that same object on later calls until
     * onDestroy clears it, after which the next call makes a new one.
     */
    public static FragmentIndex getInstance() {
        if (indexPage == null) {
            indexPage = new FragmentIndex();
        }
        return indexPage;
    }

    private View dialogView;
    LinearLayout llShkbb, llShkgs, llShkxx, llZdbz;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_layout_one, container, false);
        ButterKnife.bind(this, view);
        // The banner request starts each time the view is created, so recreating the view reloads
        // the news and rebuilds the banner.
        loadData();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so context and the progress HUD are ready before any
        // load or click uses them.
        context = getActivity();
        kProgressHUD = ProgressUtils.init(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its screen, so it keeps no destroyed activity or views.
        if (indexPage == this) {
            indexPage = null;
        }
    }

    @OnClick({R.id.insured_dj, R.id.pay_sb, R.id.treatment_sb, R.id.live_attestation,
            R.id.account_search, R.id.more, R.id.new_policy, R.id.guide, R.id.news,
            R.id.work_dynamic, R.id.ll_zxdf, R.id.ll_zcjd})
    void usedClick(View view) {
        // Gated tiles open their screen only when isExits returns true; on false isExits has
        // already started the login or profile screen, so nothing more is needed here.
        switch (view.getId()) {
            case R.id.insured_dj:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, BaseBusInsured.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            case R.id.pay_sb:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, BasePrepareOrder.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            case R.id.treatment_sb:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, BaseBusTreatment.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            case R.id.live_attestation:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, QualificationAuth.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            case R.id.account_search:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, BaseAccountQuery.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }
                break;
            case R.id.more:
                if (isExits()) {
                    tempBundle = getBundle();
                    tempIntent = new Intent();
                    tempIntent.setClass(context, MenuMoreActivity.class);
                    tempIntent.putExtras(tempBundle);
                    startActivity(tempIntent);
                }

                break;
            // News tiles need no login: each opens the same list screen and differs only in the
            // title string and integer code it passes.
            case R.id.new_policy:
                bundle = new Bundle();
                bundle.putString("title", "最新政策");
                bundle.putInt("code", 9);
                intent = new Intent();
                intent.setClass(context, NewsListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.guide:
                bundle = new Bundle();
                bundle.putString("title", "办事指南");
                bundle.putInt("code", 7);
                intent = new Intent();
                intent.setClass(context, NewsListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.news:
                bundle = new Bundle();
                bundle.putString("title", "通知公告");
                bundle.putInt("code", 5);
                intent = new Intent();
                intent.setClass(context, NewsListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.work_dynamic:
                bundle = new Bundle();
                bundle.putString("title", "工作动态");
                bundle.putInt("code", 2);
                intent = new Intent();
                intent.setClass(context, NewsListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Gated like the business tiles, but starts its screen without the family and area
            // bundle.
            case R.id.ll_zxdf:
                if (isExits()) {
                    startActivity(new Intent(context, InteractiveHall.class));
                }
                break;
            case R.id.ll_zcjd:
                bundle = new Bundle();
                bundle.putString("title", "政策解读");
                bundle.putInt("code", 15);
                intent = new Intent();
                intent.setClass(context, NewsListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the HUD, then after one second sets up the face package, gives it its parameters and
     * listener, starts recognition, and dismisses the HUD once those calls return.
     */
    public void startLive() {
        kProgressHUD.show();
        handler.postDelayed(new Runnable() {
            @Override

            public void run() {

                // Runtime permission requests exist only from API 23; the answer comes back to the
                // fragment's onRequestPermissionsResult under request code 200.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
                }

                AEFacePack.getInstance().AEYE_Init(context);

                Bundle paras = new Bundle();
                paras.putInt("ModelMutiAngleSwitch", 1);
                paras.putInt("AliveSwitch", 0);
                paras.putInt("VoiceSwitch", 1);
                paras.putInt("FetchImageNum", 1);
                paras.putInt("ContinueSuccessDetectNum", 3);
                paras.putInt("QualitySwitch", 1);
                paras.putInt("SingleAliveMotionTime", 5);
                paras.putInt("ContinueFailDetectNum", 4);
                paras.putInt("ColorBottomBarBg", 0x00000000);
                paras.putInt("ColorTopBarBg", 0xEE222222);
                paras.putInt("ShowBackButton", 1);

                AEFacePack.getInstance().AEYE_SetListener(new AEFaceInterface() {
                    @Override
                    public void onStart(int code, String msg) {

                    }

                    @Override
                    public void onPrompt(int code, String msg) {

                    }

                    @Override
                    public void onProcess(int code, String msg) {

                    }

                    @Override
                    public void onFinish(int errorCode, String result) {

                    }
                });

                AEFacePack.getInstance().AEYE_SetParameter(paras);
                AEFacePack.getInstance().AEYE_BeginRecog(context);
                kProgressHUD.dismiss();
            }
        }, 1 * 1000);
    }

    /**
     * Returns true only for a logged-in user whose stored area has getIsAuth() equal to "1". Login
     * is checked first, so a logged-out user is sent to the login interceptor and sees no toast. A
     * logged-in user with no area or another auth value gets a toast and is sent to
     * PersonInfoActivity, and the result is forced to false.
     */
    public boolean isExits() {
        boolean isExit = LoginInvokerUtils.getInstance(context).isExit();
        Area area = AppUserData.getInstance(context).getArea();
        if (!isExit) {
            startActivity(new Intent(context, BaseLoginInterceptorActivity.class));
        } else if (area == null || (!area.getIsAuth().equals("1"))) {
            ViewInject.toast("您还未认证或认证还未通过，暂不能办理业务，请前往个人中心进行身份认证");
            startActivity(new Intent(context, PersonInfoActivity.class));
            isExit = false;
        }
        return isExit;
    }

    /**
     * Packs the stored member's nickname, card and access token into a Family and stores it under
     * "family", with the stored Area under "area". Callers in this file reach it only after
     * isExits has returned true.
     */
    public Bundle getBundle() {
        MemberCenter memberCenter = AppUserData.getInstance(context).getMember();
        Area area = AppUserData.getInstance(context).getArea();
        Family family = new Family();
        family.setFamilyName(memberCenter.getMemberNickName());
        family.setFamilyCard(memberCenter.getMemberCard());
        family.setMemberAccessToken(memberCenter.getAccessToken());
        Bundle bundle = new Bundle();
        bundle.putSerializable("family", family);
        bundle.putSerializable("area", area);
        return bundle;
    }


    public void loadData() {
        // Asks for the first page (offset 0) of five news items of type 2; the reply drives the
        // banner.
        CjbNews cjbNews = new CjbNews();
        cjbNews.setNewsType((short) 2);
        cjbNews.setPageNow(0);
        cjbNews.setPageSize(5);
        cjbNews.setIsOwnCountry("3");
        HttpParams params = HttpUtil.getInstance().jsonHeader(cjbNews);
        HttpUtil.getInstance().jsonPost("http://www.pension-service.example/mobile/getNews", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // A null or empty body shows a generic error toast; a parsed code other than 200
                // or 500 leaves the banner as it was, with no message.
                if (t != null && !t.equals("")) {
                    Map<String, Object> data = HttpUtil.RequestData(t, CjbNews.class, "array");
                    int code = (Integer) data.get("code");
                    if (code == 200) {
                        list = (List<CjbNews>) data.get("data");
                        // Cleared first so a repeated successful load replaces the image addresses
                        // instead of appending to them; each entry is the item's index image path
                        // prefixed with the server's base address.
                        urlList.clear();
                        for (CjbNews news : list) {
                            urlList.add("http://www.pension-service.example" + news.getNewsIndexImage());
                        }

                        // Rebuilt on each success so the banner pages match the new list.
                        initSwitchImg();
                    } else if (code == 500) {
                        ViewInject.toast((String) data.get("msg"));
                    }
                } else {
                    ViewInject.toast("error");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // retry once
                if (loadNum == 0) {
                    // After this one retry loadNum stays 1, so a second failure ends without a
                    // toast and the banner stays empty.
                    loadNum++;
                    loadData();
                }
            }
        });
    }

    /**
     * Each page gets a new NetworkImageHolderView for its URL; the two drawables mark the other
     * pages' dots and the current one, the dots sit at the right, and the banner advances every
     * 5000 ms.
     */
    void initSwitchImg() {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, urlList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_xml, R.drawable.ic_page_indicator_xml_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position follows urlList order, so it picks the matching item from
                // list; the id becomes a String by concatenation with "".
                bundle = new Bundle();
                bundle.putString("id", "" + list.get(position).getId());
                bundle.putString("title", list.get(position).getTitle());
                intent = new Intent();
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }

    /**
     * Builds a new dialog from more_layout on each call and routes its four rows to this
     * fragment's onClick.
     */
    void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.more_layout, null);
        llShkbb = (LinearLayout) dialogView.findViewById(R.id.ll_shkbb);
        llShkgs = (LinearLayout) dialogView.findViewById(R.id.ll_shkgs);
        llShkxx = (LinearLayout) dialogView.findViewById(R.id.ll_shkxx);
        llZdbz = (LinearLayout) dialogView.findViewById(R.id.ll_zdbz);
        llShkbb.setOnClickListener(this);
        llShkgs.setOnClickListener(this);
        llShkxx.setOnClickListener(this);
        llZdbz.setOnClickListener(this);
        builder.setView(dialogView);
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener, whichever row it is, shows the same fixed
        // message.
        ViewInject.toast("该功能暂未对外开放");
    }
}
