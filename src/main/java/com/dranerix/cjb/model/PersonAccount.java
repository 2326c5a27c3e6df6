/*
 * Holds a person's account summary: name, stored amount, accumulated principal and interest,
 * finish and suspension markers, pooling area code and social security number. Fields are Strings
 * with bean-style accessors and no explicit constructor, so values arrive only through setters.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 个人账户信息
 *
 */
public class PersonAccount implements Serializable {
	/**
	 * Without a declared serialVersionUID the serialized form is tied to this exact field list, so
	 * field edits break reading older stored copies.
	 */
	private String aac003;// 姓名
	private String aae240;// 个人账户存储额
	private String aae206;// 账上实际累计本息
	private String isFinish;// 是否结束
	private String aae238;// 系统结束
	private String aae239;// 人员暂停享受离退休待遇信息
	private String aaa027;// 统筹区编号
	private String aac002;// 社会保障号码
	public String getAac003() {
		return aac003;
	}
	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}
	public String getAae240() {
		return aae240;
	}
	public void setAae240(String aae240) {
		this.aae240 = aae240;
	}
	public String getAae206() {
		return aae206;
	}
	public void setAae206(String aae206) {
		this.aae206 = aae206;
	}
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public String getAae238() {
		return aae238;
	}
	public void setAae238(String aae238) {
		this.aae238 = aae238;
	}
	public String getAae239() {
		return aae239;
	}
	public void setAae239(String aae239) {
		this.aae239 = aae239;
	}
	public String getAaa027() {
		return aaa027;
	}
	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}
	public String getAac002() {
		return aac002;
	}
	public void setAac002(String aac002) {
		this.aac002 = aac002;
	}
	@Override
	public String toString() {
		// Prints fields in declaration order, each quoted, with null values shown as null.
		return "PersonAccount{" +
				"aac003='" + aac003 + '\'' +
				", aae240='" + aae240 + '\'' +
				", aae206='" + aae206 + '\'' +
				", isFinish='" + isFinish + '\'' +
				", aae238='" + aae238 + '\'' +
				", aae239='" + aae239 + '\'' +
				", aaa027='" + aaa027 + '\'' +
				", aac002='" + aac002 + '\'' +
				'}';
	}
}
