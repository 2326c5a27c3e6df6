/*
 * Serializable holder of four strings with plain getters and setters; nothing here validates or
 * trims them, so an empty session id or card number is stored as is.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 资格认证用户（登录后得到的 SESSIONID、AAC100，以及被认证人的姓名、身份证号）
 * Fields and accessors keep their upper-case names as they stand, as in Auth.
 */
public class ZhyUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SESSIONID;
	private String AAC100;
	private String username;
	private String usercard;

	public String getSESSIONID() {
		return SESSIONID;
	}
	public void setSESSIONID(String sESSIONID) {
		// No this. is needed: the parameter's lowercase first letter makes it a different name
		// from the field, so the assignment reaches the field.
		SESSIONID = sESSIONID;
	}
	public String getAAC100() {
		return AAC100;
	}
	public void setAAC100(String aAC100) {
		AAC100 = aAC100;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsercard() {
		return usercard;
	}
	public void setUsercard(String usercard) {
		this.usercard = usercard;
	}
}
