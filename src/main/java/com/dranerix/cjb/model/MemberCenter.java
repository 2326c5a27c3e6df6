/*
 * Stores a member's profile: phone, avatar, name, type, access token, card number, nickname and
 * email. It is a plain holder with paired setters and getters and only the implicit no-argument
 * constructor, so every field starts null until set. toString prints all eight fields, each
 * wrapped in single quotes.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 会员信息
 *
 */
public class MemberCenter implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
	 * removing or renaming a field makes earlier serialized MemberCenter objects fail to
	 * deserialize.
	 */
	private String memberTel; // 会员手机号
	private String headPhotoUrl; // 会员头像
	private String memberName; // 会员名字
	private String memberType; // 会员类型
	private String accessToken; // 用户token
	private String memberCard; // 会员卡号
	private String memberNickName; // 会员昵称
	private String memberEmail; // 会员邮箱

	public void setMemberTel(String memberTel) {
		this.memberTel = memberTel;
	}

	public String getMemberTel() {
		return memberTel;
	}

	public void setHeadPhotoUrl(String headPhotoUrl) {
		this.headPhotoUrl = headPhotoUrl;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setMemberCard(String memberCard) {
		this.memberCard = memberCard;
	}

	public String getMemberCard() {
		return memberCard;
	}

	public void setMemberNickName(String memberNickName) {
		this.memberNickName = memberNickName;
	}

	public String getMemberNickName() {
		return memberNickName;
	}

	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}

	public String getMemberEmail() {
		return memberEmail;
	}

	@Override
	public String toString() {
		// A null field prints as 'null' inside the quotes, which reads the same as a stored string
		// "null".
		return "MemberCenter{" +
				"memberTel='" + memberTel + '\'' +
				", headPhotoUrl='" + headPhotoUrl + '\'' +
				", memberName='" + memberName + '\'' +
				", memberType='" + memberType + '\'' +
				", accessToken='" + accessToken + '\'' +
				", memberCard='" + memberCard + '\'' +
				", memberNickName='" + memberNickName + '\'' +
				", memberEmail='" + memberEmail + '\'' +
				'}';
	}
}
