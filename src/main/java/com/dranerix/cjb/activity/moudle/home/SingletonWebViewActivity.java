/*
 * Shows one web page in a WebView, with the title, URL, HTTP method and optional POST body read
 * from the launching intent's extras. setRootView stores the extras and binds the views.
 * initWidget needs both, so it must run afterwards; it sets the title, configures the WebView and
 * progress bar and loads the page. onDestroy tears the WebView down.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;

import org.kymjs.kjframe.KJActivity;

/**
 * 自定义 WebView
 */
public class SingletonWebViewActivity extends KJActivity {

    private Bundle bundle;
    @BindView(R.id.iv_menu_left)
    ImageView ivMenuLeft;
    @BindView(R.id.iv_menu_title)
    TextView ivMenuTitle;
    @BindView(R.id.wb_privew)
    WebView wbPrivew;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void setRootView() {
        bundle = getIntent().getExtras();
        setContentView(R.layout.singleton_webview_layout);
        ButterKnife.bind(SingletonWebViewActivity.this);
    }

    @Override
    public void initWidget() {
        ivMenuTitle.setText(bundle.getString("title"));
        wbPrivew.getSettings().setJavaScriptEnabled(true);
        // Returning true after calling loadUrl keeps link navigation inside this WebView instead
        // of handing the URL to another app.
        wbPrivew.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wbPrivew.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values below 100 keep the bar visible and update it, for example 40
                // shows 40. At 100 the bar is hidden until a new load reports a lower value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // The comparison is exact and case-sensitive, so any other value, including "post", loads
        // the URL with GET. The POST body is the "data" extra encoded with the platform default
        // charset.
        if (bundle.getString("method").equals("POST")) {
            wbPrivew.postUrl(bundle.getString("url"), bundle.getString("data").getBytes());
        } else {
            wbPrivew.loadUrl(bundle.getString("url"));
        }
    }

    @OnClick(R.id.iv_menu_left)
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the child views before destroy so the WebView releases them as it is torn down.
        wbPrivew.removeAllViews();
        wbPrivew.destroy();
    }

}
