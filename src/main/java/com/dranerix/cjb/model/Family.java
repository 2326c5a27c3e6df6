/*
 * A serializable family-member record of tokens, ID-card number, household number, mobile, name,
 * photo URL, relationship and id. Every setter stores its value as given. toString quotes each
 * String field.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class Family implements Serializable {
	/**
	 * 令牌
	 */
	private String accessToken;
	/**
	 * 身份证号
	 */
	private String familyCard;
	/**
	 * 户口编号
	 */
	private String familyCensus;
	/**
	 * 手机号码
	 */
	private String familyMobile;
	/**
	 * 家庭成员姓名
	 */
	private String familyName;
	/**
	 * 照片地址
	 */
	private String familyPhotoUrl;
	/**
	 * 与跟申请人的关系
	 */
	private String familyRelationship;
	/**
	 * 主键id
	 */
	private int id;
	/**
	 * 申请人令牌
	 */
	private String memberAccessToken;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setFamilyCard(String familyCard) {
		this.familyCard = familyCard;
	}

	public String getFamilyCard() {
		return familyCard;
	}

	public void setFamilyCensus(String familyCensus) {
		this.familyCensus = familyCensus;
	}

	public String getFamilyCensus() {
		return familyCensus;
	}

	public void setFamilyMobile(String familyMobile) {
		this.familyMobile = familyMobile;
	}

	public String getFamilyMobile() {
		return familyMobile;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyPhotoUrl(String familyPhotoUrl) {
		this.familyPhotoUrl = familyPhotoUrl;
	}

	public String getFamilyPhotoUrl() {
		return familyPhotoUrl;
	}

	public void setFamilyRelationship(String familyRelationship) {
		this.familyRelationship = familyRelationship;
	}

	public String getFamilyRelationship() {
		return familyRelationship;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMemberAccessToken(String memberAccessToken) {
		this.memberAccessToken = memberAccessToken;
	}

	public String getMemberAccessToken() {
		return memberAccessToken;
	}

	@Override
	public String toString() {
		// Each String is wrapped in single quotes, so a null field prints as 'null', which looks
		// the same as the text "null"; id prints unquoted, for example id=0 when it is unset.
		return "Family{" +
				"accessToken='" + accessToken + '\'' +
				", familyCard='" + familyCard + '\'' +
				", familyCensus='" + familyCensus + '\'' +
				", familyMobile='" + familyMobile + '\'' +
				", familyName='" + familyName + '\'' +
				", familyPhotoUrl='" + familyPhotoUrl + '\'' +
				", familyRelationship='" + familyRelationship + '\'' +
				", id=" + id +
				", memberAccessToken='" + memberAccessToken + '\'' +
				'}';
	}
}
