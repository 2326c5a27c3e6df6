/*
 * Shows the user's interactive items in a paged pull-to-refresh list, and offers four buttons that
 * open InteractiveSend with a kind code from 1 to 4 and a display name. initData builds a request
 * with the user id, kind 1, the FAQ flag, the county, an offset and a page size of 10. It posts
 * the request and appends the returned items to the list shared with the adapter. The loading
 * listener and the callback share state through three fields: refresh clears the list on the next
 * success, pageNo sets the offset, and length decides whether load-more fetches another page.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.InteractiveAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbInteractive;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

public class InteractiveHall extends BaseActvity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.xyv_interactive)
    XRecyclerView xyvInteractive;
    @BindView(R.id.ll_zxwd)
    LinearLayout llZxwd;
    @BindView(R.id.ll_jdts)
    LinearLayout llJdts;
    @BindView(R.id.ll_yjjy)
    LinearLayout llYjjy;
    @BindView(R.id.ll_jzxx)
    LinearLayout llJzxx;
    Bundle bundle;
    /**
     * Page index starting at 1, sent as the row offset (pageNo - 1) * 10. Pull-to-refresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Set by pull-to-refresh and cleared once the list is emptied, so old rows stay visible until
     * a non-empty response arrives.
     */
    private boolean refresh = false;
    private KProgressHUD kProgressHUD = null;
    private InteractiveAdapter adapter;
    private List<CjbInteractive> list = new ArrayList<>();
    /**
     * Size of the last page that returned code 200, starting at 0, so load-more before any page
     * succeeds shows the no-more toast.
     */
    private int length = 0;
    private Handler handler = new Handler();

    @Override
    public void setRootView() {
        super.setRootView();
        // The progress indicator is created here because initData shows it and both callbacks
        // dismiss it.
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.interactive_hall_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel, R.id.ll_zxwd, R.id.ll_jdts, R.id.ll_yjjy, R.id.ll_jzxx})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.ll_zxwd:
                // Each button builds a fresh bundle; InteractiveSend parses kind to a short
                // category id and shows kindName as its title.
                bundle = new Bundle();
                bundle.putString("kind", "1");
                bundle.putString("kindName", "咨询问答");
                showActivity(this, InteractiveSend.class, bundle);
                break;
            case R.id.ll_jdts:
                bundle = new Bundle();
                bundle.putString("kind", "2");
                bundle.putString("kindName", "监督投诉");
                showActivity(this, InteractiveSend.class, bundle);
                break;
            case R.id.ll_yjjy:
                bundle = new Bundle();
                bundle.putString("kind", "3");
                bundle.putString("kindName", "意见建议");
                showActivity(this, InteractiveSend.class, bundle);
                break;
            case R.id.ll_jzxx:
                bundle = new Bundle();
                bundle.putString("kind", "4");
                bundle.putString("kindName", "局长信箱");
                showActivity(this, InteractiveSend.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        // The empty view and loading listener are attached before the adapter, so an empty list
        // shows the placeholder at once.
        initXRecyclerView(emptyView);
        // The adapter holds this same list instance, so the clear and addAll in the callback
        // followed by notifyDataSetChanged redraw the rows.
        adapter = new InteractiveAdapter(this, list);
        xyvInteractive.setAdapter(adapter);
    }

    @Override
    public void initData() {
        kProgressHUD.show();
        CjbUser cjbUser = AppUserData.getInstance(this).get();
        Area area = AppUserData.getInstance(this).getArea();
        CjbInteractive cjbInteractive = new CjbInteractive();
        cjbInteractive.setUserid(cjbUser.getId());
        // The list request always asks for kind 1 with the FAQ flag, whichever button was used to
        // post.
        cjbInteractive.setInteractiveKindsId((short) 1);
        cjbInteractive.setIsFAQ("1");
        // Listing filters by county, while InteractiveSend posts with the village.
        cjbInteractive.setArea(area.getCounty());
        // the server takes pageNow as a row offset (as CardFragment sends it)
        cjbInteractive.setPageNow((pageNo - 1) * 10);
        cjbInteractive.setPageSize(10);
        HttpParams httpParams = HttpUtil.getInstance().jsonHeader(cjbInteractive);
        HttpUtil.getInstance().jsonPost("http://api.example/mobile/getConsultationList", httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // A null or empty body skips every list update, but the progress indicator is
                // still dismissed below.
                if (t != null && !t.equals("")) {
                    if (refresh){
                        list.clear();
                        refresh = false;
                    }
                    Map<String, Object> map = HttpUtil.RequestData(t, CjbInteractive.class, "array");
                    // Only a 200 response appends rows and updates length; for example, 10 rows
                    // make load-more request offset 10 next, and 7 rows end paging.
                    if ((int) map.get("code") == 200) {
                        List<CjbInteractive> dataList = (List<CjbInteractive>) map.get("data");
                        list.addAll(dataList);
                        length = dataList.size();
                    }
                    // Both completion calls are made because the callback cannot tell whether a
                    // refresh or a load-more started it.
                    adapter.notifyDataSetChanged();
                    xyvInteractive.refreshComplete();
                    xyvInteractive.loadMoreComplete();
                }
                kProgressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // This text is visible only when the list is empty and the empty view is showing.
                tvEmpty.setText("网络请求超时，请重试");
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }
                xyvInteractive.refreshComplete();
                xyvInteractive.loadMoreComplete();
                kProgressHUD.dismiss();
            }
        });
    }

    public void initXRecyclerView(View emptyView) {
        //设置空布局
        xyvInteractive.setEmptyView(emptyView);
        PullRefreshUtil.initXRecyclerView(this, null, xyvInteractive, null, null);
        xyvInteractive.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The flag and page are set before the request so it asks for offset 0 and the
                // reply replaces the rows instead of appending.
                refresh = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // A last page shorter than 10 means no further rows, so no request is sent and the
                // footer is reset.
                if (length < 10) {
                    ViewInject.toast(com.dranerix.cjb.util.Error.showMsg("没有更多信息了"));
                    xyvInteractive.loadMoreComplete();
                } else {
                    pageNo++;
                    initData();
                }
            }
        });
    }
}
