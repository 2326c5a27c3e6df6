/*
 * Shows share text built from the app name and hands it to the system share picker. setRootView
 * inflates the layout and binds the fields before initWidget fills the title and text. click
 * either closes the screen or starts the share.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;

import org.kymjs.kjframe.KJActivity;

/**
 * 分享：通过系统分享发送本应用
 */
public class ShareActivity extends KJActivity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_content)
    TextView tvShareContent;
    @BindView(R.id.btn_share)
    Button btnShare;

    @Override
    public void setRootView() {
        setContentView(R.layout.share_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        tvTitle.setText("分享");
        // share_text is a format string that takes the app name as its argument.
        tvShareContent.setText(getString(R.string.share_text, getString(R.string.app_name)));
    }

    @OnClick({R.id.chanel, R.id.btn_share})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The text is read back from the displayed view, so what is shared always matches
                // what the screen shows.
                intent.putExtra(Intent.EXTRA_TEXT, tvShareContent.getText().toString());
                // createChooser shows the app picker on each share, even when the user has a
                // default app for plain text.
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }
}
