/*
 * A serializable bean of payment details: a pay type code, the actual amount, a list of years, the
 * level code and name, a standard personal amount and three status strings. Every setter stores
 * its value as given, with no trimming or checks. ActPay nests one of these as its data.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;
import java.util.List;

public class ActData implements Serializable {

	/**
	 * A fixed ID, so data serialized earlier still loads as long as the field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 缴费档次编码
	 */
	private Integer payType;
	
	/**
	 * 实际缴费额度
	 */
	private Integer actual;
	
	/**
	 * 年份
	 */
	private List<String> rangeYear;

	/**
	 * 合作医疗编码
	 */
	private String payLevelCode;
	
	/**
	 * 合作医疗名称
	 */
	private String payLevelName;
	
	/**
	 * 个人标准缴费
	 */
	private String personStandardMoney;
	
	/**
	 * 自然人核验结果
	 */
	private String ists;
	
	/**
	 * 类型
	 */
	private String aac066;
	
	/**
	 * 医保参保信息
	 */
	private String bjtssfyx;

	/**
	 * payType and actual are Integer, so both can be null; unboxing them to int would then throw a
	 * NullPointerException.
	 */
	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public Integer getActual() {
		return actual;
	}

	public void setActual(Integer actual) {
		this.actual = actual;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
	 */
	public List<String> getRangeYear() {
		return rangeYear;
	}

	/**
	 * Keeps the caller's list reference; later changes the caller makes to that list are seen
	 * here.
	 */
	public void setRangeYear(List<String> rangeYear) {
		this.rangeYear = rangeYear;
	}

	public String getPayLevelCode() {
		return payLevelCode;
	}

	public void setPayLevelCode(String payLevelCode) {
		this.payLevelCode = payLevelCode;
	}

	public String getPersonStandardMoney() {
		return personStandardMoney;
	}

	public void setPersonStandardMoney(String personStandardMoney) {
		this.personStandardMoney = personStandardMoney;
	}

	public String getIsts() {
		return ists;
	}

	public void setIsts(String ists) {
		this.ists = ists;
	}

	public String getAac066() {
		return aac066;
	}

	public void setAac066(String aac066) {
		this.aac066 = aac066;
	}

	public String getBjtssfyx() {
		return bjtssfyx;
	}

	public void setBjtssfyx(String bjtssfyx) {
		this.bjtssfyx = bjtssfyx;
	}

	public String getPayLevelName() {
		return payLevelName;
	}

	public void setPayLevelName(String payLevelName) {
		this.payLevelName = payLevelName;
	}

	@Override
	public String toString() {
		// Prints all nine fields; a null field prints as null, and rangeYear prints through
		// List.toString, for example [2019, 2020].
		return "ActData [payType=" + payType + ", actual=" + actual + ", rangeYear=" + rangeYear + ", payLevelCode="
				+ payLevelCode + ", payLevelName=" + payLevelName + ", personStandardMoney=" + personStandardMoney
				+ ", ists=" + ists + ", aac066=" + aac066 + ", bjtssfyx=" + bjtssfyx + "]";
	}
	
}
