/*
 * A serializable town and street record. Each string setter trims surrounding whitespace and keeps
 * null as null.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

public class BaseTown implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so it can be null; unboxing it then throws.
	 */
	private Long id;

	private String townStreetName;

	private String townStreetNo;

	private String area;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTownStreetName() {
		return townStreetName;
	}

	public void setTownStreetName(String townStreetName) {
		// Example: "  Town A  " is stored as "Town A"; whitespace inside the name stays.
		this.townStreetName = townStreetName == null ? null : townStreetName.trim();
	}

	public String getTownStreetNo() {
		return townStreetNo;
	}

	public void setTownStreetNo(String townStreetNo) {
		this.townStreetNo = townStreetNo == null ? null : townStreetNo.trim();
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area == null ? null : area.trim();
	}

	@Override
	public String toString() {
		// Leaves out id, so two records that differ only by id print the same.
		return "BaseTown [townStreetName=" + townStreetName + ", townStreetNo=" + townStreetNo + ", area=" + area + "]";
	}
	
}
