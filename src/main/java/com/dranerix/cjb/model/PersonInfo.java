/*
 * Carries a person's basic record: status, name, number, ethnicity, household type, retirement
 * type and certificate, enrolment area, ID number, enrolment date and a contact phone. Several
 * values come as a code plus a display name in a field with the Str suffix, such as aac009 beside
 * aac009Str and aaa027 beside aaa027Str. The two halves are independent fields, so a caller that
 * updates a code must also set its name. Access is through setters and getters only, and toString
 * lists all nineteen fields.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 人员基本信息
 *
 */
public class PersonInfo implements Serializable {
	/**
	 * Without a declared serialVersionUID the JVM computes one from the class structure, so
	 * changing fields invalidates previously serialized PersonInfo objects.
	 */
	private String aac004; // 人员状态
	private String aac003; // 姓名
	private String aac006; // 人员编号
	private String aac005;// 民族
	private String aaf030; // 离退休证
	private String aac009; // 户籍类别
	/**
	 * Display text for aac009; nothing derives it from the code, so the two can disagree if only
	 * one is set.
	 */
	private String aac009Str; // 户籍类别名称
	private String aac012Str; // 离退休类别名称
	private String isFinish; // 是否结束
	private String aaf030Str; // 离退休证明标识名称
	private String aaa027; // 参保所属行政区划代码
	private String aaa027Str; // 参保所属行政区划名称
	/**
	 * Code counterpart of aac012Str, declared separately from it; both must be filled for a
	 * complete record.
	 */
	private String aac012; // 离退休类别代码
	private String aac004Str; // 人员状态
	private String aac005Str; // 民族
	private String aac002; // 公民身份证号码
	private String aac033;
	/**
	 * Kept as a String, so the date format is whatever the supplier sends and no parsing happens
	 * here.
	 */
	private String aae006; // 参保日期
	private String aae005; // 原公务员供养关系所在单位联系电话
	public String getAac004() {
		return aac004;
	}
	public void setAac004(String aac004) {
		this.aac004 = aac004;
	}
	public String getAac003() {
		return aac003;
	}
	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}
	public String getAac006() {
		return aac006;
	}
	public void setAac006(String aac006) {
		this.aac006 = aac006;
	}
	public String getAac005() {
		return aac005;
	}
	public void setAac005(String aac005) {
		this.aac005 = aac005;
	}
	public String getAaf030() {
		return aaf030;
	}
	public void setAaf030(String aaf030) {
		this.aaf030 = aaf030;
	}
	public String getAac009() {
		return aac009;
	}
	public void setAac009(String aac009) {
		this.aac009 = aac009;
	}
	public String getAac009Str() {
		return aac009Str;
	}
	public void setAac009Str(String aac009Str) {
		this.aac009Str = aac009Str;
	}
	public String getAac012Str() {
		return aac012Str;
	}
	public void setAac012Str(String aac012Str) {
		this.aac012Str = aac012Str;
	}
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public String getAaf030Str() {
		return aaf030Str;
	}
	public void setAaf030Str(String aaf030Str) {
		this.aaf030Str = aaf030Str;
	}
	public String getAaa027() {
		return aaa027;
	}
	public void setAaa027(String aaa027) {
		this.aaa027 = aaa027;
	}
	public String getAaa027Str() {
		return aaa027Str;
	}
	public void setAaa027Str(String aaa027Str) {
		this.aaa027Str = aaa027Str;
	}
	public String getAac012() {
		return aac012;
	}
	public void setAac012(String aac012) {
		this.aac012 = aac012;
	}
	public String getAac004Str() {
		return aac004Str;
	}
	public void setAac004Str(String aac004Str) {
		this.aac004Str = aac004Str;
	}
	public String getAac005Str() {
		return aac005Str;
	}
	public void setAac005Str(String aac005Str) {
		this.aac005Str = aac005Str;
	}
	public String getAac002() {
		return aac002;
	}
	public void setAac002(String aac002) {
		this.aac002 = aac002;
	}
	public String getAac033() {
		return aac033;
	}
	public void setAac033(String aac033) {
		this.aac033 = aac033;
	}
	public String getAae006() {
		return aae006;
	}
	public void setAae006(String aae006) {
		this.aae006 = aae006;
	}
	public String getAae005() {
		return aae005;
	}
	public void setAae005(String aae005) {
		this.aae005 = aae005;
	}
	@Override
	public String toString() {
		// Order follows field declarations, not accessor order; each value is quoted and nulls
		// print as null.
		return "PersonInfo{" +
				"aac004='" + aac004 + '\'' +
				", aac003='" + aac003 + '\'' +
				", aac006='" + aac006 + '\'' +
				", aac005='" + aac005 + '\'' +
				", aaf030='" + aaf030 + '\'' +
				", aac009='" + aac009 + '\'' +
				", aac009Str='" + aac009Str + '\'' +
				", aac012Str='" + aac012Str + '\'' +
				", isFinish='" + isFinish + '\'' +
				", aaf030Str='" + aaf030Str + '\'' +
				", aaa027='" + aaa027 + '\'' +
				", aaa027Str='" + aaa027Str + '\'' +
				", aac012='" + aac012 + '\'' +
				", aac004Str='" + aac004Str + '\'' +
				", aac005Str='" + aac005Str + '\'' +
				", aac002='" + aac002 + '\'' +
				", aac033='" + aac033 + '\'' +
				", aae006='" + aae006 + '\'' +
				", aae005='" + aae005 + '\'' +
				'}';
	}
}
