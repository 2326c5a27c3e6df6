/*
 * Holds a retired person's check-in record: former employer name and code, person and insurance
 * status, check-in proof, ID card management state, check-in time and handler, benefit collection
 * method, area and social security number. Codes sit next to display names, as aaz289 with
 * aaz289Str and aaa027 with aaa027Str, and each pair is set independently. All sixteen fields are
 * Strings reached only through setters and getters, and toString prints every one.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 离退休人员报到信息
 *
 */
public class PersonInsuredInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so any field change alters the computed one and older
	 * serialized copies stop deserializing.
	 */
	private String aab069; // 离/退休原所在单位名称
	private String aac003; // 人员姓名
	private String aaf002; // 离/退休原所在单位代码
	private String aac008; // 人员状态
	/**
	 * Separate from aac031 further down; the class keeps both statuses without relating them.
	 */
	private String aac049; // 人员参保状态
	private String aaz289Str; // 报到证明标识
	private String issbk; // 身份证管理状态
	private String aae030; // 报到时间
	private String aae031; // 报到经办人
	private String isFinish; // 是否结束
	private String aae376; // 待遇领取方式
	private String aaa027; // 所属统筹区划
	private String aaz289; // 报到证明标识
	private String aaa027Str; // 参保所属行政区划名称
	private String aac031; // 参保状态
	private String aac002; // 社会保障号码
	public String getAab069() {
		return aab069;
	}
	public void setAab069(String aab069) {
		this.aab069 = aab069;
	}
	public String getAac003() {
		return aac003;
	}
	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}
	public String getAaf002() {
		return aaf002;
	}
	public void setAaf002(String aaf002) {
		this.aaf002 = aaf002;
	}
	public String getAac008() {
		return aac008;
	}
	public void setAac008(String aac008) {
		this.aac008 = aac008;
	}
	public String getAac049() {
		return aac049;
	}
	public void setAac049(String aac049) {
		this.aac049 = aac049;
	}
	public String getAaz289Str() {
		return aaz289Str;
	}
	public void setAaz289Str(String aaz289Str) {
		this.aaz289Str = aaz289Str;
	}
	public String getIssbk() {
		return issbk;
	}
	public void setIssbk(String issbk) {
		this.issbk = issbk;
	}
	public String getAae030() {
		return aae030;
	}
	public void setAae030(String aae030) {
		this.aae030 = aae030;
	}
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public String getAae376() {
		return aae376;
	}
	public void setAae376(String aae376) {
		this.aae376 = aae376;
	}
	public String getAaa027() {
		return aaa027;
	}
	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}
	public String getAaz289() {
		return aaz289;
	}
	public void setAaz289(String aaz289) {
		this.aaz289 = aaz289;
	}
	public String getAaa027Str() {
		return aaa027Str;
	}
	public void setAaa027Str(String aaa027Str) {
		this.aaa027Str = aaa027Str;
	}
	public String getAac031() {
		return aac031;
	}
	public void setAac031(String aac031) {
		this.aac031 = aac031;
	}
	public String getAac002() {
		return aac002;
	}
	public void setAac002(String aac002) {
		this.aac002 = aac002;
	}
	/**
	 * Accessors for aae031 sit after aac002 rather than beside aae030, but toString still prints
	 * it right after aae030 as in the field list.
	 */
	public String getAae031() {
		return aae031;
	}
	public void setAae031(String aae031) {
		this.aae031 = aae031;
	}
	@Override
	public String toString() {
		// Values are quoted, and unset fields appear as null.
		return "PersonInsuredInfo{" +
				"aab069='" + aab069 + '\'' +
				", aac003='" + aac003 + '\'' +
				", aaf002='" + aaf002 + '\'' +
				", aac008='" + aac008 + '\'' +
				", aac049='" + aac049 + '\'' +
				", aaz289Str='" + aaz289Str + '\'' +
				", issbk='" + issbk + '\'' +
				", aae030='" + aae030 + '\'' +
				", aae031='" + aae031 + '\'' +
				", isFinish='" + isFinish + '\'' +
				", aae376='" + aae376 + '\'' +
				", aaa027='" + aaa027 + '\'' +
				", aaz289='" + aaz289 + '\'' +
				", aaa027Str='" + aaa027Str + '\'' +
				", aac031='" + aac031 + '\'' +
				", aac002='" + aac002 + '\'' +
				'}';
	}
}
