/*
 * Shows a paged list of news for the type code passed in the extras. initWidget sets up the
 * XRecyclerView's pull-to-refresh and load-more callbacks, which change pageNow and type and then
 * call loadData. loadData waits 1000 ms, posts a CjbNews query with a row offset and a page size
 * of 10, and on a 200 code hands the items to PullRefreshUtil together with the shared list and
 * adapter. Every response ends with XrecycleComplete, so the list's loading state and the
 * indicator are reset.
 */
package com.dranerix.cjb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.NewsListAdapter;
import com.dranerix.cjb.model.CjbNews;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 新闻列表：首页各栏目（extras "title" 栏目名，"code" 新闻类型）
 */
public class NewsListActivity extends KJActivity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xrecycle_news)
    XRecyclerView xrecycleNews;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private Bundle bundle;
    /**
     * News type from the extras; getInt gives 0 when the key is absent.
     */
    private int code;
    /**
     * Zero-based page index: refresh sets it to 0 and load-more adds 1.
     */
    private int pageNow = 0;
    /**
     * One of "init", "refresh" or "load"; loadData checks it for the indicator, and it is passed
     * to ControllerPullOrLoad along with the data.
     */
    private String type = "init";
    /**
     * Created with the activity, so the delayed request runs on the thread that constructed it.
     */
    private Handler handler = new Handler();
    private NewsListAdapter adapter;
    /**
     * The same list instance is given to the adapter and to ControllerPullOrLoad, so both work on
     * one collection.
     */
    private List<CjbNews> list = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.news_list_layout);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        code = bundle.getInt("code");
    }

    @Override
    public void initWidget() {
        tvTitle.setText(bundle.getString("title"));
        // The view must be set up before the empty view, the listener and the adapter are attached
        // below.
        PullRefreshUtil.initXRecyclerView(this, null, xrecycleNews, null, null);
        xrecycleNews.setEmptyView(emptyView);
        xrecycleNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from offset 0.
                pageNow = 0;
                type = "refresh";
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the first load-more after the initial
                // load asks for page 1, which is offset 10.
                pageNow++;
                type = "load";
                loadData();
            }
        });
        // The adapter is attached before the first loadData so results have somewhere to go.
        adapter = new NewsListAdapter(this, list);
        xrecycleNews.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Only the first load shows the avi indicator.
        if (type.equals("init")) {
            avi.show();
        }
        // pageNow and type are read when this Runnable runs, one second after loadData is called,
        // not at the time of the call.
        handler.postDelayed(new Runnable() {
            public void run() {
                CjbNews cjbNews = new CjbNews();
                // The int code is narrowed to short; for example 3 stays 3.
                cjbNews.setNewsType((short) code);
                // the server expects a row offset, not a page number
                cjbNews.setPageNow(pageNow * 10);
                cjbNews.setPageSize(10);
                HttpParams params = HttpUtil.getInstance().jsonHeader(cjbNews);
                HttpUtil.getInstance().jsonPost("http://www.pension-service.example/mobile/getNews", params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        if (t != null && !t.equals("")) {
                            // In "array" mode "data" holds a List of CjbNews; the unchecked cast
                            // below relies on that.
                            Map<String, Object> data = HttpUtil.RequestData(t, CjbNews.class, "array");
                            // This local code hides the news-type field of the same name inside
                            // the callback.
                            int code = (Integer) data.get("code");
                            if (code == 200) {
                                List<CjbNews> news = (List<CjbNews>) data.get("data");
                                PullRefreshUtil.ControllerPullOrLoad(type, pageNow, list, news, adapter, xrecycleNews, avi);
                            } else if (code == 500) {
                                ViewInject.toast((String) data.get("msg"));
                            }
                        } else {
                            ViewInject.toast("error");
                        }
                        // Called after every outcome of onSuccess, as it is in onFailure.
                        PullRefreshUtil.XrecycleComplete(xrecycleNews, avi);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        ViewInject.toast("网络请求超时，请重试");
                        PullRefreshUtil.XrecycleComplete(xrecycleNews, avi);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Invoked through the generated binding's listener on chanel.
     */
    @OnClick(R.id.chanel)
    void click(View v) {
        finish();
    }
}
