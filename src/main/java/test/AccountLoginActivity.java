/*
 * Test login screen. onCreate binds the input fields, requests a captcha at once and shows it
 * doubled in size, and wires two buttons. One button sends an SMS code. The other builds an
 * account login service whose success callback opens MyAppTestActivity. All results come back
 * through listener callbacks that log or toast.
 */
package test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ixvolio.spark.client.sdk.R;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2CaptchaResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;
import cn.com.ixvolio.spark.client.sdk.service.MyTokenManager;
import cn.com.ixvolio.spark.client.sdk.service.Oauth2AccountLoginService;
import cn.com.ixvolio.spark.client.sdk.service.Oauth2CaptchaService;
import cn.com.ixvolio.spark.client.sdk.service.Oauth2SmsCodeService;
import cn.com.ixvolio.spark.client.sdk.service.OnAuthorizationListener;
import cn.com.ixvolio.spark.client.sdk.service.OnDataListener;

public class AccountLoginActivity extends Activity {
	ImageView image;
	private EditText username;
	private EditText pwd;
	private EditText verifyCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the findViewById calls, which look views up in this layout.
		setContentView(R.layout.account_login);
		username = (EditText) findViewById(R.id.username);
		pwd = (EditText) findViewById(R.id.password);
		verifyCode = (EditText) findViewById(R.id.verifyCode);
		image = (ImageView) findViewById(R.id.verifyView);

		// SmsCode
		TextView smscode = (TextView) findViewById(R.id.smscode);
		smscode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new service and listener are built on every click. The phone number is fixed
				// here rather than read from a field.
				Oauth2SmsCodeService smsCodeService = new Oauth2SmsCodeService(new OnDataListener() {

					@Override public void onException(SparkClientException e) {
						Toast.makeText(AccountLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						Log.d("oauth2SmsCodeService", "SparkClientException", e);
					}

					@Override
					public void onData(Object object) {
						// Casts the result to the generic Response and logs only its ret code.
						Response response = (Response) object;
						Log.d("oauth2SmsCodeService", "" + response.getRet());
					}
				});

				smsCodeService.sendSmsCode("13800000000");
			}
		});

		final Oauth2CaptchaService oauth2CaptchaService = new Oauth2CaptchaService(new OnDataListener() {

			@Override public void onException(SparkClientException e) {
				Log.d("Oauth2CaptchaService", "SparkClientException", e);
			}

			@Override
			public void onData(Object object) {
				Oauth2CaptchaResponse captchaResponse = (Oauth2CaptchaResponse) object;
				// A ret of 0 is treated as success. Any other value logs the server message and
				// leaves the image unchanged.
				if (captchaResponse.getRet() == 0) {
					byte[] captcha = captchaResponse.getCaptcha();
					Log.d("response-get", "" + captchaResponse.getRet() + captcha.length);
					Bitmap pngBM = BitmapFactory.decodeByteArray(captcha, 0, captcha.length);
					Matrix matrix = new Matrix();
					// Doubles both sides, so a 60x20 captcha shows as 120x40. The true argument of
					// createBitmap turns on filtering when scaling.
					matrix.postScale(2f, 2f);

					// Scales the decoded bitmap into a new one through the matrix. The original
					// pngBM is not shown.
					Bitmap resizeBmp = Bitmap.createBitmap(pngBM, 0, 0, pngBM.getWidth(), pngBM.getHeight(), matrix, true);

					image.setImageBitmap(resizeBmp);
				} else {
					Log.d("Oauth2CaptchaService", "" + captchaResponse.getMessage());
				}
			}
		});
		// Requested once during onCreate. Nothing in this class asks for a new captcha afterwards.
		oauth2CaptchaService.getCaptcha();

		Button login = (Button) findViewById(R.id.btnlogin);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Built per click, so username and password are read as they stand at the moment
				// of the click.
				final Oauth2AccountLoginService accountLoginService = new Oauth2AccountLoginService(AccountLoginActivity.this, new OnAuthorizationListener() {

					@Override
					public void onAuthorizationCode(String oauthCode) {
					}

					// The only callback that navigates. The code and unauthorized callbacks do
					// nothing.
					@Override
					public void onAuthorizationSpark() {
						Log.d("accountLoginService", "onAuthorizationSpark");
						Intent intent = new Intent(AccountLoginActivity.this, MyAppTestActivity.class);
						startActivity(intent);
					}

					@Override
					public void onUnAuthorization() {
					}

					@Override
					public void onException(SparkClientException e) {
						// Failures are shown as a short toast and also logged with the stack
						// trace.
						Toast.makeText(AccountLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

						Log.d("SparkClientException", "SparkClientException==" + e.getMessage(), e);
					}
				}, false);
				accountLoginService.tokenLogin(username.getText().toString(), pwd.getText().toString(), "YOUR_APP_ID");
			}
		});

	}
}
