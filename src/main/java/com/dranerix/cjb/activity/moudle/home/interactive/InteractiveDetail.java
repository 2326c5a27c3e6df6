/*
 * Displays one interactive item passed in the launching intent under the key cjbInteractive. Its
 * title, content and reply fill three text views, and the back icon closes the screen. setRootView
 * stores the item and binds the views, and initWidget relies on both being in place.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.model.CjbInteractive;

public class InteractiveDetail extends BaseActvity {

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_active_title)
    TextView tvActiveTitle;
    @BindView(R.id.tv_active_content)
    TextView tvActiveContent;
    @BindView(R.id.tv_active_question)
    TextView tvActiveQuestion;
    private CjbInteractive cjbInteractive;
    private Bundle bundle;

    @Override
    public void setRootView() {
        super.setRootView();
        // The intent must carry extras with a CjbInteractive under this key, because no null check
        // follows.
        bundle = getIntent().getExtras();
        cjbInteractive = (CjbInteractive) bundle.getSerializable("cjbInteractive");
        setContentView(R.layout.interactive_detail_layout);
        // Binding comes after setContentView because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        tvActiveTitle.setText(cjbInteractive.getTitle());
        tvActiveContent.setText(cjbInteractive.getContent());
        // The reply text is shown in the view bound as the question field.
        tvActiveQuestion.setText(cjbInteractive.getReply());
    }

}
