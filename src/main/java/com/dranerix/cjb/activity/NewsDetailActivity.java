/*
 * Shows one news article. setRootView binds the views and reads the extras, and initWidget puts
 * the header title in place and starts loadData. loadData shows a progress HUD, posts the article
 * id as JSON and, on a 200 code, fills the title, time and HTML content. A 500 code shows the
 * server's msg as a toast. An empty body or a network failure shows a fixed toast. Any other code
 * leaves the views unchanged and only dismisses the HUD.
 */
package com.dranerix.cjb.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.CjbNews;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 新闻详情（extras "id" 新闻主键，"title" 标题）
 */
public class NewsDetailActivity extends KJActivity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_time)
    TextView tvNewsTime;
    @BindView(R.id.tv_news_content)
    TextView tvNewsContent;

    /**
     * Read once in setRootView; initWidget and loadData assume it is already set.
     */
    private Bundle bundle;
    /**
     * Created anew on each loadData call and dismissed first thing in both callbacks.
     */
    private KProgressHUD hud;

    @Override
    public void setRootView() {
        setContentView(R.layout.news_detail_layout);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
    }

    @Override
    public void initWidget() {
        tvTitle.setText(bundle.getString("title"));
        loadData();
    }

    private void loadData() {
        hud = ProgressUtils.init(this);
        hud.show();
        Map<String, Object> map = new HashMap<String, Object>();
        // The "id" extra must be a decimal string; for example "42" becomes 42L, and anything else
        // throws NumberFormatException before the request is sent.
        map.put("id", Long.valueOf(bundle.getString("id")));
        HttpParams params = HttpUtil.getInstance().jsonHeader(map);
        HttpUtil.getInstance().jsonPost("http://www.pension-service.example/mobile/getNewsDetail", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                hud.dismiss();
                if (t != null && !t.equals("")) {
                    // In "object" mode the returned map is read for "code", a single CjbNews under
                    // "data", and "msg".
                    Map<String, Object> data = HttpUtil.RequestData(t, CjbNews.class, "object");
                    // Unboxing assumes "code" is always present and is an Integer.
                    int code = (Integer) data.get("code");
                    if (code == 200) {
                        CjbNews news = (CjbNews) data.get("data");
                        tvNewsTitle.setText(news.getTitle());
                        tvNewsTime.setText(news.getNewShowtime());
                        // The content is HTML, so Html.fromHtml turns it into styled text rather
                        // than showing raw tags.
                        tvNewsContent.setText(Html.fromHtml(news.getContent()));
                    } else if (code == 500) {
                        ViewInject.toast((String) data.get("msg"));
                    }
                } else {
                    // A null or empty body is treated as an error, separately from a network
                    // failure.
                    ViewInject.toast("error");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hud.dismiss();
                // Every failure gets the same timeout message, whatever errorNo and strMsg say.
                ViewInject.toast("网络请求超时，请重试");
            }
        });
    }

    /**
     * Wired up by the generated binding, so this method must not be private.
     */
    @OnClick(R.id.chanel)
    void click(View v) {
        finish();
    }
}
