package cn.com.ixvolio.spark.client.sdk.data.entity;

import java.io.Serializable;

/** A new account as the registration request sends it. */
public class Registration implements Serializable {

	private String account;
	private String alias;
	private String password;
	private String email;
	private String captcha;

	public String getAccount() {
		return account;
	}

	public String getAlias() {
		return alias;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public String getCaptcha() {
		return captcha;
	}
}
