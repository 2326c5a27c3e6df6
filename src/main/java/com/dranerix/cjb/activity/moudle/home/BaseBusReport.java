/*
 * Drives the back-payment declaration for one family member, using the Family and Area taken from
 * the launching Intent. initData posts C002, and its reply decides what happens next. A 200 reply
 * starts loadYear, which counts the years and fills the year spinner, together with one of the two
 * level lookups. A 300 reply goes to check, which shows the state of an order already filed. A 500
 * reply or a network failure goes to error. submitSQ checks both spinners and the amount, then
 * posts W002 with the reportMap kept by loadYear and reloads through initData on success.
 * Pull-to-refresh reruns initData after a one-second delay.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.SpinnerAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.SpinnerKV;
import com.dranerix.cjb.model.rsp.BasePayLevel;
import com.dranerix.cjb.model.rsp.BusinessReportOrder;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 基本-申报页面
 */
public class BaseBusReport extends BaseActvity {

	private Bundle bundle;
	/**
	 * Set in setRootView and read by every request and by the header, so setRootView has to run
	 * before any of them.
	 */
	private Family family;
	/**
	 * getCounty() is the area code sent with each request; getAreaName() must hold a comma,
	 * because only its second comma-separated part is displayed.
	 */
	private Area area;

	@BindView(R.id.chanel)
	ImageView chanel;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_base_header)
	LinearLayout llBaseHeader;
	@BindView(R.id.tv_base_comment)
	TextView tvBaseComment;
	@BindView(R.id.tv_base_username)
	TextView tvBaseUsername;
	@BindView(R.id.tv_base_usercard)
	TextView tvBaseUsercard;
	@BindView(R.id.tv_base_userarea)
	TextView tvBaseUserarea;
	@BindView(R.id.ll_content)
	LinearLayout llContent;

	@BindView(R.id.ll_header_info)
	LinearLayout llHeaderInfo;
	@BindView(R.id.iv_note)
	ImageView ivNote;

	@BindView(R.id.ll_header_tip)
	LinearLayout llHeaderTip;

	@BindView(R.id.sp_pay_year)
	AppCompatSpinner spPayYear;
	@BindView(R.id.sp_pay_level)
	AppCompatSpinner spPayLevel;
	/**
	 * The amount row and its divider are visible only while a level "2" or "3" item is selected in
	 * spPayLevel.
	 */
	@BindView(R.id.ll_x_paymoney)
	LinearLayout llXPaymoney;
	@BindView(R.id.v_x_paymoney_line)
	View vXPaymoneyLine;
	@BindView(R.id.ed_x_pay_money)
	EditText edXPayMoney;

	private SpinnerAdapter yearAdapter;
	private SpinnerAdapter paylevelAdapter;

	/**
	 * Sum of the two year counts from QueryYear, and the number of real options in the year
	 * spinner.
	 */
	private int total = 0;
	/**
	 * Raw data string of the last QueryYear reply, sent back unchanged by submitSQ; it stays empty
	 * until loadYear succeeds.
	 */
	private String reportMap = "";

	/**
	 * Both lists are cleared and refilled in place and then announced with notifyDataSetChanged,
	 * so the adapters built in initWidget keep pointing at them.
	 */
	private List<SpinnerKV> yearList = new ArrayList<>();
	private List<SpinnerKV> paylevelList = new ArrayList<>();

	@BindView(R.id.btn_submit_sq)
	Button btnSubmitSq;


	@BindView(R.id.store_house_ptr_frame)
	PtrFrameLayout storeHousePtrFrame;

	/**
	 * Shown at the start of each request and dismissed in both callbacks; initData's reply starts
	 * further requests that show it again.
	 */
	private KProgressHUD kProgressHUD = null;

	@Override
	public void setRootView() {
		super.setRootView();
		// getSerializable results are cast directly, so the extras must carry "family" and "area"
		// of these types.
		bundle = getIntent().getExtras();
		family = (Family) bundle.getSerializable("family");
		area = (Area) bundle.getSerializable("area");
		kProgressHUD = ProgressUtils.init(this);
		setContentView(R.layout.base_bus_report_layout);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.chanel, R.id.btn_submit_sq})
	void click(View view) {
		switch (view.getId()) {
			case R.id.chanel:
				finish();
				break;
			case R.id.btn_submit_sq:
				submitSQ();
				break;
		}
	}

	/**
	 * Checks run in order, year first, then level, then the amount; the first one that fails shows
	 * a toast and stops the method before any request is sent.
	 */
	public void submitSQ() {

		// Position 0 of each spinner is a placeholder keyed "init", so that key means nothing has
		// been chosen yet.
		// An empty list has no selection (-1): taken as the placeholder, like the level below.
		SpinnerKV spinnerYearKV = spPayYear.getSelectedItemPosition() < 0 ? new SpinnerKV("init", "") : yearList.get(spPayYear.getSelectedItemPosition());
		if (spinnerYearKV.getKey().equals("init")) {
			ViewInject.toast(Error.showMsg("请选择补缴年数"));
		} else {
			SpinnerKV spinnerLevelKV = spPayLevel.getSelectedItemPosition() < 0 ? new SpinnerKV("init", "") : paylevelList.get(spPayLevel.getSelectedItemPosition());
			if (spinnerLevelKV.getKey().equals("init")) {
				ViewInject.toast(Error.showMsg("请选择补缴档次"));
			} else {
				BasePayLevel basePayLevel = (BasePayLevel) spinnerLevelKV.getObject();
				// Levels "2" and "3" require a new personal amount strictly above the level's
				// payMoney. For example, with payMoney 500 the amount must be 501 or more; an
				// amount that is no whole number of int size is refused with a toast.
				if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
					String money = edXPayMoney.getText().toString();
					if (null == money || money.equals("")) {
						ViewInject.toast(Error.showMsg("新个人缴费标准不能为空"));
						return;

					}
					try {
						if (Integer.parseInt(money) <= Integer.parseInt(basePayLevel.getPayMoney())) {
							ViewInject.toast(Error.showMsg("新个人缴费标准不能低于最高缴费档次所对应的金额"));
							return;
						}
					} catch (NumberFormatException e) {
						ViewInject.toast(Error.showMsg("新个人缴费标准格式不正确"));
						return;
					}
				} else {
					// Clears any amount typed while a level 2 or 3 item was selected, so the
					// now-hidden value is not sent as grjfbz below.
					edXPayMoney.setText("");
				}

				kProgressHUD.show();
				CjbUser user = AppUserData.getInstance(BaseBusReport.this).get();
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("userid", user.getId());
				param.put("aac003", family.getFamilyName());
				param.put("aac002", family.getFamilyCard());
				param.put("aaa027", area.getCounty());
				param.put("jfdc", spinnerLevelKV.getKey());
				// grjfbz is sent only when text is present, which after the branch above means a
				// level 2 or 3 item with a validated amount.
				if (null != edXPayMoney.getText().toString() && !"".equals(edXPayMoney.getText().toString())) {
					param.put("grjfbz", edXPayMoney.getText().toString());
				}
				// The year key is the count itself, "1" up to total, as built by initSprinnerYear.
				param.put("totalyear", spinnerYearKV.getKey());
				param.put("reportMap", reportMap);
				HttpParams params = HttpUtil.getInstance().jsonHeader(param);
				HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BussinessProcess/SB/W002", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Response response = JSON.parseObject(t, Response.class);
						// On 200 the whole page is reloaded from C002; codes other than 200 and
						// 500 only dismiss the HUD.
						if (response.getCode() == 200) {
							initData();
						} else if (response.getCode() == 500) {
							ViewInject.toast(Error.showMsg(response.getMsg()));
						}
						kProgressHUD.dismiss();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						String message = "网络请求超时，请重试";
						ViewInject.toast(message);
						kProgressHUD.dismiss();
					}
				});
			}
		}
	}

	/**
	 * The adapters are attached to the still-empty lists here, before initData's requests fill
	 * them.
	 */
	@Override
	public void initWidget() {

		initPtrView();

		tvBaseUsername.setText(family.getFamilyName());
		tvBaseUsercard.setText(family.getFamilyCard());
		tvBaseUserarea.setText(area.getAreaName().split(",")[1]);

		yearAdapter = new SpinnerAdapter(this, yearList);
		spPayYear.setAdapter(yearAdapter);

		paylevelAdapter = new SpinnerAdapter(this, paylevelList);
		spPayLevel.setAdapter(paylevelAdapter);
		spPayLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// An item with no attached object hides the amount row, the same as any level
				// other than "2" and "3".
				if (paylevelList.get(i).getObject() != null) {
					BasePayLevel basePayLevel = (BasePayLevel) paylevelList.get(i).getObject();
					if (basePayLevel.getLevel().equals("2") || basePayLevel.getLevel().equals("3")) {
						llXPaymoney.setVisibility(View.VISIBLE);
						vXPaymoneyLine.setVisibility(View.VISIBLE);
					} else {
						llXPaymoney.setVisibility(View.GONE);
						vXPaymoneyLine.setVisibility(View.GONE);
					}
				} else {
					llXPaymoney.setVisibility(View.GONE);
					vXPaymoneyLine.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * Code 200 starts loadYear and a level lookup at the same time, so their replies can arrive in
	 * either order.
	 */
	@Override
	public void initData() {
		kProgressHUD.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("aac003", family.getFamilyName());
		param.put("aac002", family.getFamilyCard());
		param.put("aaa027", area.getCounty());
		HttpParams params = HttpUtil.getInstance().jsonHeader(param);
		HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BussinessProcess/SB/C002", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				Response response = JSON.parseObject(t, Response.class);
				if (response.getCode() == 200) {
					JSONObject result = JSON.parseObject(response.getData());
					final String bac160 = result.getString("bac160");
					loadYear(bac160);

					// When aac066 is absent the ordinary level list is loaded; otherwise its value
					// selects the special list.
					String specialIndentityNo = result.getString("aac066");
					if (specialIndentityNo == null) {
						getPayLevel();
					} else {
						getSpecialPayLevel(specialIndentityNo);
					}

				} else if (response.getCode() == 300) {
					check();
				} else if (response.getCode() == 500) {
					error(Error.showMsg(response.getMsg()));
				}
				kProgressHUD.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				String message = "网络请求超时，请重试";
				error(message);
				kProgressHUD.dismiss();
			}
		});
	}

	/**
	 * Example: zcMap year 3 and zdMap year 2 give total 5, so the year spinner offers five choices
	 * keyed "1" to "5". A total of 0 hides the form and shows the no-back-payment note instead.
	 */
	public void loadYear(String bac160) {
		kProgressHUD.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("aac003", family.getFamilyName());
		param.put("aac002", family.getFamilyCard());
		param.put("aaa027", area.getCounty());
		param.put("bac160", bac160);
		HttpParams params = HttpUtil.getInstance().jsonHeader(param);
		HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BussinessProcess/SB/QueryYear", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				Response response = JSON.parseObject(t, Response.class);
				if (response.getCode() == 200) {
					String data = response.getData();
					JSONObject result = JSON.parseObject(response.getData());
					int zcYear = result.getJSONObject("zcMap").getIntValue("year");
					int zdYear = result.getJSONObject("zdMap").getIntValue("year");
					total = zcYear + zdYear;
					// Keeps the entire data string, not only the two year counts, for submitSQ to
					// post back.
					reportMap = data;
					if (total == 0) {
						tvBaseComment.setText(Error.showMsg("您无补缴信息"));
						ivNote.setImageResource(R.mipmap.note);
						llContent.setVisibility(View.GONE);
						llHeaderInfo.setVisibility(View.VISIBLE);
					} else {
						tvBaseComment.setText(Error.showMsg("您共需要补缴" + total + "年"));
						ivNote.setImageResource(R.mipmap.note_pass_icon);
						llContent.setVisibility(View.VISIBLE);
						llHeaderInfo.setVisibility(View.GONE);
						initSprinnerYear(total);
					}
					llBaseHeader.setVisibility(View.VISIBLE);
				} else if (response.getCode() == 500) {
					error(Error.showMsg(response.getMsg()));
				}
				kProgressHUD.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				String message = "网络请求超时，请重试";
				error(message);
				kProgressHUD.dismiss();
			}
		});
	}

	/**
	 * Rebuilds paylevelList with the placeholder at position 0 and skips every level "9" entry.
	 * Each item is keyed by payNo, labelled with payLevel, and carries the BasePayLevel that
	 * submitSQ and the spinner listener read.
	 */
	public void getPayLevel() {
		kProgressHUD.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("area", area.getCounty());
		HttpParams params = HttpUtil.getInstance().jsonHeader(param);
		HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BaseInfo/getPayLevel", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				Response response = JSON.parseObject(t, Response.class);
				if (response.getCode() == 200) {
					paylevelList.clear();
					paylevelList.add(new SpinnerKV("init", "请选择补缴档次"));
					List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
					for (BasePayLevel basePayLevel : basePayLevels) {
						if (!basePayLevel.getLevel().equals("9"))
							paylevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
					}
					paylevelAdapter.notifyDataSetChanged();
				} else if (response.getCode() == 500) {
					error(Error.showMsg(response.getMsg()));
				}
				kProgressHUD.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				String message = "网络请求超时，请重试";
				error(message);
				kProgressHUD.dismiss();
			}
		});
	}

	/**
	 * Fills paylevelList in the same way as getPayLevel, but from the list tied to the given
	 * special identity number.
	 */
	public void getSpecialPayLevel(String specialIndentityNo) {
		kProgressHUD.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("specialIndentityNo", specialIndentityNo);
		param.put("area", area.getCounty());
		HttpParams params = HttpUtil.getInstance().jsonHeader(param);
		HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BaseInfo/getSpecialPayLevel", params, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				Response response = JSON.parseObject(t, Response.class);
				if (response.getCode() == 200) {
					paylevelList.clear();
					paylevelList.add(new SpinnerKV("init", "请选择补缴档次"));
					List<BasePayLevel> basePayLevels = JSON.parseArray(response.getData(), BasePayLevel.class);
					for (BasePayLevel basePayLevel : basePayLevels) {
						if (!basePayLevel.getLevel().equals("9"))
							paylevelList.add(new SpinnerKV(basePayLevel.getPayNo(), basePayLevel.getPayLevel(), basePayLevel));
					}
					paylevelAdapter.notifyDataSetChanged();
				} else if (response.getCode() == 500) {
					error(Error.showMsg(response.getMsg()));
				}
				kProgressHUD.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				String message = "网络请求超时，请重试";
				error(message);
				kProgressHUD.dismiss();
			}
		});
	}

	/**
	 * Shows the message in the header, rewrites the person's details there and hides the form, so
	 * no submission can be made until a reload succeeds.
	 */
	public void error(String message) {
		tvBaseComment.setText(message);
		tvBaseUsername.setText(family.getFamilyName());
		tvBaseUsercard.setText(family.getFamilyCard());
		tvBaseUserarea.setText(area.getAreaName().split(",")[1]);
		llBaseHeader.setVisibility(View.VISIBLE);
		llContent.setVisibility(View.GONE);
	}

	/**
	 * Example: total 3 gives the placeholder followed by keys "1", "2" and "3", labelled 补缴1年 to
	 * 补缴3年.
	 */
	public void initSprinnerYear(int total) {
		yearList.clear();
		yearList.add(new SpinnerKV("init", "请选择补缴年数"));
		for (int i = 1; i <= total; i++) {
			yearList.add(new SpinnerKV(String.valueOf(i), "补缴" + i + "年"));
		}
		yearAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the state of an existing order and hides the form. Status 0 means waiting, 1 passed
	 * and 2 rejected; any other status leaves the message empty.
	 */
	public void check() {
		kProgressHUD.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("aac003", family.getFamilyName());
		param.put("aac002", family.getFamilyCard());
		HttpParams params = HttpUtil.getInstance().jsonHeader(param);
		HttpUtil.getInstance().jsonPost("https://www.pension-service.example/BussinessProcess/SB/Q010", params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				Response response = JSON.parseObject(t, Response.class);
				if (response.getCode() == 200) {
					JSONObject result = JSON.parseObject(response.getData());
					BusinessReportOrder businessReportOrder = JSON.parseObject(result.getString("main"), BusinessReportOrder.class);
					String message = "";
					if (businessReportOrder.getStatus() == 0) {
						message = "请等待系统审核";
					} else if (businessReportOrder.getStatus() == 1) {
						message = "审核已通过";
					} else if (businessReportOrder.getStatus() == 2) {
						message = "系统审核未通过";
					}
					ivNote.setImageResource(R.mipmap.note);
					tvBaseComment.setText(Error.showMsg(message));
					llBaseHeader.setVisibility(View.VISIBLE);
					llHeaderInfo.setVisibility(View.VISIBLE);
					llContent.setVisibility(View.GONE);
				} else if (response.getCode() == 500) {
					error(Error.showMsg(response.getMsg()));
				}
				kProgressHUD.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				String message = "网络请求超时，请重试";
				error(message);
				kProgressHUD.dismiss();
			}
		});
	}

	public void initPtrView() {
		PullRefreshUtil.initPtrFrameLayout(this, storeHousePtrFrame);
		storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// After the one-second delay the reload is only started. Both spinners then return
				// to the placeholder, and the pull indicator closes at once, while the HUD stays
				// up until the replies arrive.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
						if (yearList.size() > 0) {
							spPayYear.setSelection(0);
						}
						if (paylevelList.size() > 0) {
							spPayLevel.setSelection(0);
						}
						storeHousePtrFrame.refreshComplete();
					}
				}, 1000L);
			}
		});
	}

}
