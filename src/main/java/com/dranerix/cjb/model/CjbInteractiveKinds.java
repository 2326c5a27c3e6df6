/*
 * A column record that extends Base. It holds an id, a name, a parent id, create and update times
 * and a status code. Only the name setter trims; every other setter stores its value as given.
 */
package com.dranerix.cjb.model;

import java.util.Date;

public class CjbInteractiveKinds extends Base {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 栏目名称
	 */
	private String interactiveColumnName;

	/**
	 * 父级目录
	 */
	private Long interactiveColumnParent;

	/**
	 * 栏目创建时间
	 */
	private Date interactiveColunmCreatetime;

	/**
	 * 栏目修改时间
	 */
	private Date interactiveColunmUpdatetime;

	/**
	 * 栏目状态
	 */
	private Short interactiveColunmStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getInteractiveColumnName() {
		return interactiveColumnName;
	}

	public void setInteractiveColumnName(String interactiveColumnName) {
		// Trims leading and trailing whitespace: " Policy " becomes "Policy"; null stays null.
		this.interactiveColumnName = interactiveColumnName == null ? null : interactiveColumnName.trim();
	}

	public Long getInteractiveColumnParent() {
		return interactiveColumnParent;
	}

	public void setInteractiveColumnParent(Long interactiveColumnParent) {
		this.interactiveColumnParent = interactiveColumnParent;
	}

	/**
	 * Returns the stored mutable Date itself, so calling setTime on the result changes this
	 * record.
	 */
	public Date getInteractiveColunmCreatetime() {
		return interactiveColunmCreatetime;
	}

	public void setInteractiveColunmCreatetime(Date interactiveColunmCreatetime) {
		// Stores the caller's Date reference without copying it; the same holds for the update
		// time.
		this.interactiveColunmCreatetime = interactiveColunmCreatetime;
	}

	public Date getInteractiveColunmUpdatetime() {
		return interactiveColunmUpdatetime;
	}

	public void setInteractiveColunmUpdatetime(Date interactiveColunmUpdatetime) {
		this.interactiveColunmUpdatetime = interactiveColunmUpdatetime;
	}

	/**
	 * A Short, so it can be null; callers that unbox it must check for null first.
	 */
	public Short getInteractiveColunmStatus() {
		return interactiveColunmStatus;
	}

	public void setInteractiveColunmStatus(Short interactiveColunmStatus) {
		this.interactiveColunmStatus = interactiveColunmStatus;
	}
}
