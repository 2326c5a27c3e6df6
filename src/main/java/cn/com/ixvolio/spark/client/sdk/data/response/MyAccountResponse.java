/*
 * Copies the account fields of the data object into a new Account; when data is absent or not an
 * object, getAccount returns null.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import cn.com.ixvolio.spark.client.sdk.data.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's account (data holds its fields). */
public class MyAccountResponse extends Response {
	private Account account;

	public MyAccountResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			account = new Account();
			// Each field uses optString with a null default, so a missing key leaves that property
			// null rather than empty; the JSON key cellphone feeds setCellPhone.
			account.setUsername(data.optString("username", null));
			account.setNickName(data.optString("nickName", null));
			account.setSex(data.optString("sex", null));
			account.setCellPhone(data.optString("cellphone", null));
			account.setEmail(data.optString("email", null));
			account.setAddress(data.optString("address", null));
			account.setImg(data.optString("img", null));
			account.setBackground(data.optString("background", null));
		}
	}

	public Account getAccount() {
		return account;
	}
}
