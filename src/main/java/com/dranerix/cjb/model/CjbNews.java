/*
 * A news record that extends Base. It holds ids, a title, classification and status codes as
 * Short, and Date creation and send times. It also holds a String show time, content and several
 * display names. The setters for title, county code, index image, show time, remark and content
 * trim their input. The setters for the column, country, user and area names and isOwnCountry
 * store it unchanged.
 */
package com.dranerix.cjb.model;

import java.util.Date;

public class CjbNews extends Base {

	/**
	 * A fixed serialization ID, so serialized records stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 新闻标题
	 */
	private String title;

	/**
	 * 新闻区域ID
	 */
	private Long newCountyId;

	/**
	 * 区域代码
	 */
	private String newsCountyCode;

	/**
	 * 用户ID
	 */
	private Long userid;

	/**
	 * 新闻分类
	 */
	private Short newsKindsId;

	/**
	 * 新闻子分类
	 */
	private Short newsKindsChildId;

	/**
	 * 新闻首页展示图片
	 */
	private String newsIndexImage;

	/**
	 * 新闻标记（新闻、热点、推送、定时发送、置顶）
	 */
	private Short newsType;

	/**
	 * 新闻审核状态
	 */
	private Short newsAudit;

	/**
	 * 新闻状态
	 */
	private Short newsStatus;

	/**
	 * 新闻审核接受者
	 */
	private Long newsAuditUserid;

	/**
	 * 新闻创建时间
	 */
	private Date newsCreatetime;

	/**
	 * 新闻热度
	 */
	private Long newsHot;

	/**
	 * 新闻发送时间
	 */
	private Date newsSendtime;

	/**
	 * A String, unlike the Date fields newsCreatetime and newsSendtime; its setter trims it, and
	 * nothing here parses or checks its format.
	 */
	private String newShowtime;

	/**
	 * 新闻备注
	 */
	private String remark;

	/**
	 * 新闻内容
	 */
	private String content;

	/**
	 * This field and the next two are stored exactly as set, with no trimming, unlike title or
	 * remark.
	 */
	private String newsCloumnName;

	private String newsCountryName;

	private String newsUsername;

	/**
	 * 是否自己市新闻
	 */
	private String isOwnCountry;

	/**
	 * Stored without trimming; nothing here links it to newCountyId or newsCountyCode.
	 */
	private String areaName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Example: " Notice " is stored as "Notice"; null stays null rather than becoming empty.
		this.title = title == null ? null : title.trim();
	}

	public Long getNewCountyId() {
		return newCountyId;
	}

	public void setNewCountyId(Long newCountyId) {
		this.newCountyId = newCountyId;
	}

	public String getNewsCountyCode() {
		return newsCountyCode;
	}

	public void setNewsCountyCode(String newsCountyCode) {
		this.newsCountyCode = newsCountyCode == null ? null : newsCountyCode.trim();
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	/**
	 * The Short kind, child kind, type, audit and status fields can all be null; unboxing one to
	 * short would throw.
	 */
	public Short getNewsKindsId() {
		return newsKindsId;
	}

	public void setNewsKindsId(Short newsKindsId) {
		this.newsKindsId = newsKindsId;
	}

	public Short getNewsKindsChildId() {
		return newsKindsChildId;
	}

	public void setNewsKindsChildId(Short newsKindsChildId) {
		this.newsKindsChildId = newsKindsChildId;
	}

	public String getNewsIndexImage() {
		return newsIndexImage;
	}

	public void setNewsIndexImage(String newsIndexImage) {
		this.newsIndexImage = newsIndexImage == null ? null : newsIndexImage.trim();
	}

	public Short getNewsType() {
		return newsType;
	}

	public void setNewsType(Short newsType) {
		this.newsType = newsType;
	}

	public Short getNewsAudit() {
		return newsAudit;
	}

	public void setNewsAudit(Short newsAudit) {
		this.newsAudit = newsAudit;
	}

	public Short getNewsStatus() {
		return newsStatus;
	}

	public void setNewsStatus(Short newsStatus) {
		this.newsStatus = newsStatus;
	}

	public Long getNewsAuditUserid() {
		return newsAuditUserid;
	}

	public void setNewsAuditUserid(Long newsAuditUserid) {
		this.newsAuditUserid = newsAuditUserid;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this record; the send-time
	 * getter behaves the same way.
	 */
	public Date getNewsCreatetime() {
		return newsCreatetime;
	}

	public void setNewsCreatetime(Date newsCreatetime) {
		this.newsCreatetime = newsCreatetime;
	}

	public Long getNewsHot() {
		return newsHot;
	}

	public void setNewsHot(Long newsHot) {
		this.newsHot = newsHot;
	}

	public Date getNewsSendtime() {
		return newsSendtime;
	}

	public void setNewsSendtime(Date newsSendtime) {
		this.newsSendtime = newsSendtime;
	}

	public String getNewShowtime() {
		return newShowtime;
	}

	public void setNewShowtime(String newShowtime) {
		this.newShowtime = newShowtime == null ? null : newShowtime.trim();
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark == null ? null : remark.trim();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		// trim removes leading and trailing spaces and line breaks from the whole body; line
		// breaks inside the content are kept.
		this.content = content == null ? null : content.trim();
	}

	public String getNewsCountryName() {
		return newsCountryName;
	}

	public void setNewsCountryName(String newsCountryName) {
		this.newsCountryName = newsCountryName;
	}

	public String getNewsCloumnName() {
		return newsCloumnName;
	}

	public void setNewsCloumnName(String newsCloumnName) {
		this.newsCloumnName = newsCloumnName;
	}

	public String getNewsUsername() {
		return newsUsername;
	}

	public void setNewsUsername(String newsUsername) {
		this.newsUsername = newsUsername;
	}

	/**
	 * A String rather than a boolean; this class does not restrict what values it takes.
	 */
	public String getIsOwnCountry() {
		return isOwnCountry;
	}

	public void setIsOwnCountry(String isOwnCountry) {
		this.isOwnCountry = isOwnCountry;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
