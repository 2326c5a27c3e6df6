/*
 * A menu of query entries. Back closes the screen, one entry opens InsuranceSearchActicvity, and
 * every other entry shows the same toast. Views are bound in onCreate once super.onCreate has
 * returned, so binding depends on the layout having been set by then.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

public class SearchMainActivity extends KJActivity {
    /**
     * Replaced with a new Intent on each click that needs one. It is never read outside click.
     */
    private Intent intent;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ylbxjfffcx)
    TextView ylbxjfffcx;
    @BindView(R.id.grzhcx)
    TextView grzhcx;
    @BindView(R.id.ylnlgrxxcx)
    TextView ylnlgrxxcx;
    @BindView(R.id.ldnlgrxxcx)
    TextView ldnlgrxxcx;
    @BindView(R.id.jfxxcc)
    TextView jfxxcc;
    @BindView(R.id.grjbxx)
    TextView grjbxx;

    @Override
    public void setRootView() {
        setContentView(R.layout.search_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * All seven ids are routed to this method, which tells them apart by view id.
     */
    @OnClick({R.id.back, R.id.ylbxjfffcx, R.id.grzhcx, R.id.ylnlgrxxcx, R.id.ldnlgrxxcx, R.id.jfxxcc, R.id.grjbxx})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ylbxjfffcx:
                intent = new Intent();
                intent.setClass(this, InsuranceSearchActicvity.class);
                startActivity(intent);
                break;
            // These cases have no body and fall through to default, so they and any unlisted id
            // all show the toast.
            case R.id.grzhcx:
            case R.id.ylnlgrxxcx:
            case R.id.ldnlgrxxcx:
            case R.id.jfxxcc:
            case R.id.grjbxx:
            default:
                ViewInject.toast("该功能暂未对外开放");
        }
    }
}
