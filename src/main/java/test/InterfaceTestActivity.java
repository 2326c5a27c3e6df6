/*
 * Test screen for the SDK services. onCreate first stores server hosts and ports in shared
 * preferences, then wires three buttons. login opens AccountLoginActivity. register fires
 * recommended, ranked, all-apps, single-app and category requests. login22 checks login status and
 * calls the generic, picture and logo services. Each request has its own OnDataListener that logs
 * under a distinct tag.
 */
package test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.com.ixvolio.spark.client.sdk.R;
import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.entity.AppBrief;
import cn.com.ixvolio.spark.client.sdk.data.response.AppCategoryResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppListResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppLogoResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.AppResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.ImgResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.MyLoginStatusResponse;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;
import cn.com.ixvolio.spark.client.sdk.param.AppListRecommendParam;
import cn.com.ixvolio.spark.client.sdk.service.AppCategoryService;
import cn.com.ixvolio.spark.client.sdk.service.AppGetService;
import cn.com.ixvolio.spark.client.sdk.service.AppListALLService;
import cn.com.ixvolio.spark.client.sdk.service.AppListRankService;
import cn.com.ixvolio.spark.client.sdk.service.AppListRecommendService;
import cn.com.ixvolio.spark.client.sdk.service.AppLogoService;
import cn.com.ixvolio.spark.client.sdk.service.AppPicService;
import cn.com.ixvolio.spark.client.sdk.service.GenericService;
import cn.com.ixvolio.spark.client.sdk.service.MyLoginStatusService;
import cn.com.ixvolio.spark.client.sdk.service.OnDataListener;
import cn.com.ixvolio.spark.client.sdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class InterfaceTestActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before the layout is set and before any button can be pressed, so the values are
		// in place before any request below is made.
		SharedPreferencesUtil.putValue(Constants.OAUTH_IP, "spark.example");
		SharedPreferencesUtil.putValue(Constants.PORTAL_URL_PORT, "80");
		SharedPreferencesUtil.putValue(Constants.PORTAL_IP, "spark.example");
		// The OAuth entry uses port 443, while the portal entry uses 80.
		SharedPreferencesUtil.putValue(Constants.OAUTH_URL_PORT, "443");
		setContentView(R.layout.main);

		Button login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InterfaceTestActivity.this, AccountLoginActivity.class);
				startActivity(intent);
			}
		});

		Button register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Five requests are issued from this one handler, each with its own listener. The
				// log tags tell their results apart.
				final AppListRecommendService appListRecommendService = new AppListRecommendService(new OnDataListener() {
					// Failures of this request produce no log or message. The same holds for the
					// rank and all-apps listeners below.
					@Override
					public void onException(SparkClientException e) {
					}

					@Override
					public void onData(Object object) {
						// Listeners here are untyped, so the result must be cast to the response
						// class matching its service.
						AppListResponse appListResponse = (AppListResponse) object;
						Log.d("AppListRecommendService", appListResponse.getRet() + " " + appListResponse.getMessage());

						// Logs the name of each app in the returned list, one line per app.
						for (AppBrief appBrief : appListResponse.getAppBriefList()) {
							Log.d("AppListRecommendService", appBrief.getName());
						}
					}
				});
				appListRecommendService.getRecommendApps();

				final AppListRankService appListRankService = new AppListRankService(new OnDataListener() {
					@Override
					public void onException(SparkClientException e) {
					}

					@Override
					public void onData(Object object) {
						AppListResponse appListResponse = (AppListResponse) object;
						Log.d("AppListRankService", appListResponse.getRet() + " " + appListResponse.getMessage());
						for (AppBrief appBrief : appListResponse.getAppBriefList()) {
							Log.d("AppListRankService", appBrief.getName());
						}
					}
				});
				appListRankService.getRankedApps();

				final AppListALLService appListALLService = new AppListALLService(new OnDataListener() {
					@Override
					public void onException(SparkClientException e) {
					}

					@Override
					public void onData(Object object) {
						AppListResponse appListResponse = (AppListResponse) object;
						Log.d("AppListALLService", appListResponse.getRet() + " " + appListResponse.getMessage());
						for (AppBrief appBrief : appListResponse.getAppBriefList()) {
							Log.d("AppListALLService", appBrief.getName());
						}
					}
				});

				// The category is set on the service before getApps is issued.
				appListALLService.setCategoryId(6);
				appListALLService.getApps();

				AppGetService appGetService = new AppGetService(new OnDataListener() {
					@Override
					public void onException(SparkClientException e) {
						Log.d("AppResponse", "AppResponse", e);
					}

					@Override
					public void onData(Object object) {
						AppResponse appResponse = (AppResponse) object;
						Log.d("AppResponse", appResponse.getRet() + " " + appResponse.getMessage());
						Log.d("AppResponse", " " + appResponse.getApp());

					}
				});
				// Asks for one app by its id string, with null as the second argument.
				appGetService.getApp("224fefa1fcb04a87a0645f5d2db20f60", null);

				AppCategoryService appCategoryService = new AppCategoryService(new OnDataListener() {
					@Override
					public void onException(SparkClientException e) {
						Log.d("AppCategoryService", "AppCategoryService", e);
					}

					@Override
					public void onData(Object object) {
						// Logs the ret code together with the whole category list.
						AppCategoryResponse appCategoryResponse = (AppCategoryResponse) object;
						Log.d("AppCategoryResponse", appCategoryResponse.getRet() + " " + appCategoryResponse.getCategoryList());
					}
				});
				appCategoryService.getCategories();

			}
		});

		Button login22 = (Button) findViewById(R.id.login22);
		login22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the message and status from the login-status response, or the exception
				// with its stack trace.
				MyLoginStatusService myLoginStatusService = new MyLoginStatusService(new OnDataListener() {
					@Override
					public void onException(SparkClientException e) {
						Log.d("myLoginStatusService", "myLoginStatusService", e);
					}

					@Override
					public void onData(Object object) {
						MyLoginStatusResponse response = (MyLoginStatusResponse) object;
						Log.d("myLoginStatusService", response.getMessage() + "   " + response.getStatus());
					}
				});
				myLoginStatusService.getMyLoginStatus();

				AppListRecommendParam recommendParam = new AppListRecommendParam();
				// The generic service is typed by its parameter class. The listener below is typed
				// to AppListResponse, so onData receives it without a cast.
				GenericService<AppListRecommendParam> genericService = new GenericService<AppListRecommendParam>();
				try {
					// Request failures arrive through onException instead.
					genericService.call(recommendParam, new OnDataListener<AppListResponse>() {

						@Override
						public void onData(AppListResponse object) {
							Log.d("GenericService", "GenericService" + object.getAppBriefList());
						}

						@Override
						public void onException(SparkClientException ex) {
							Log.d("GenericService", "GenericService", ex);
						}
					});
				} catch (Exception e) {
					// Catches only what call throws directly. The exception is both printed and
					// logged under the GenericService tag.
					e.printStackTrace();
					Log.d("GenericService", "GenericService", e);
				}

				// Typed listener, so onData gets ImgResponse directly and logs the size of its
				// image list.
				AppPicService appPicService = new AppPicService(new OnDataListener<ImgResponse>() {

					@Override
					public void onData(ImgResponse object) {
						Log.d("AppPicParam", "AppPicParam" + object.getImgList().size());
					}

					@Override
					public void onException(SparkClientException ex) {
						Log.d("AppPicParam", "AppPicParam", ex);
					}
				});
				// Requests pictures for the same app id used by getApp above.
				appPicService.getAppPic("224fefa1fcb04a87a0645f5d2db20f60", 2);

				AppLogoService appLogo = new AppLogoService(new OnDataListener<AppLogoResponse>() {

					@Override
					public void onData(AppLogoResponse object) {
						Log.d("appLogo", "appLogo" + object.getPicList().size());
					}

					@Override
					public void onException(SparkClientException ex) {
						Log.d("appLogo", "appLogo", ex);
					}
				});
				// Three app ids go into one getAppLogo request. onData logs the size of the
				// returned picture list.
				List<String> ids = new ArrayList<String>();
				ids.add("224fefa1fcb04a87a0645f5d2db20f60");
				ids.add("764f3fe780a44f469059b1be059beace");
				ids.add("475d2ce2767d4c51b2bad5c802e12f1e");
				appLogo.getAppLogo(ids);

			}
		});

	}

}
