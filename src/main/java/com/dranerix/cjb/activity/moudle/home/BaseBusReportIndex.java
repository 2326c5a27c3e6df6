/*
 * Offers two buttons that open either BasePrepareOrder or BaseBusReport and pass both the Intent
 * extras received here unchanged, so those extras must already hold the "family" and "area"
 * entries BaseBusReport reads.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.activity.moudle.home.online.BasePrepareOrder;

/**
 * 基本-申报页面
 */
public class BaseBusReportIndex extends BaseActvity {

	private Bundle bundle;

	@BindView(R.id.chanel)
	ImageView chanel;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_pay_now)
	Button tvPayNow;
	@BindView(R.id.tv_pay_ago)
	Button tvPayAgo;

	@Override
	public void setRootView() {
		super.setRootView();
		bundle = getIntent().getExtras();
		setContentView(R.layout.base_bus_report_index_layout);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.chanel, R.id.tv_pay_now, R.id.tv_pay_ago})
	void click(View view) {
		switch (view.getId()) {
			case R.id.chanel:
				finish();
				break;
			case R.id.tv_pay_now:
				// The same bundle object goes to whichever screen is chosen.
				showActivity(BaseBusReportIndex.this, BasePrepareOrder.class, bundle);
				break;
			case R.id.tv_pay_ago:
				showActivity(BaseBusReportIndex.this, BaseBusReport.class, bundle);
				break;
		}
	}


}
