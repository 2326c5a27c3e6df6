/*
 * Shows a failed business result: setRootView reads the response under "rsp", plus family and
 * area, from the intent extras before inflating the layout, and initWidget fills in the title
 * extra, the response message, the member's name and card, and the area. The close button ends
 * every activity that AppManager tracks, not just this one.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.AppManager;

import org.kymjs.kjframe.KJActivity;

public class ErrorBusActivity extends KJActivity {

	@BindView(R.id.chanel)
	ImageView chanel;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_comment)
	TextView tvComment;
	@BindView(R.id.tv_username)
	TextView tvUsername;
	@BindView(R.id.tv_usercard)
	TextView tvUsercard;
	@BindView(R.id.tv_userarea_view)
	TextView tvUserareaView;
	@BindView(R.id.ll_selected_userarea)
	LinearLayout llSelectedUserarea;
	Response response;
	private Bundle bundle;
	Family family;
	Area area;

	@Override
	public void setRootView() {
		bundle = getIntent().getExtras();
		response = (Response) bundle.getSerializable("rsp");
		family = (Family) bundle.getSerializable("family");
		area = (Area) bundle.getSerializable("area");

		setContentView(R.layout.error_bus_layout);
		ButterKnife.bind(this);
	}

	@OnClick({ R.id.chanel })
	void click(View v) {
		switch (v.getId()) {
		case R.id.chanel:
			AppManager.getAppManager().finishAllActivity();
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initWidget() {
		tvTitle.setText(bundle.getString("title"));
		tvComment.setText(response.getMsg());
		tvUsername.setText(family.getFamilyName());
		tvUsercard.setText(family.getFamilyCard());
		// The area name must contain at least one comma, and only the part after the first comma
		// is shown: "X,Y" displays "Y". A name without a comma throws
		// ArrayIndexOutOfBoundsException.
		tvUserareaView.setText(area.getAreaName().split(",")[1]);
	}

}
