/*
 * Serializable record pairing an id with a nation number and its text. The string setters trim
 * surrounding whitespace and pass null through unchanged, so values set through them carry no
 * leading or trailing spaces.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

public class BaseNation implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;

    private String nationNo;

    private String nationContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNationNo() {
        return nationNo;
    }

    public void setNationNo(String nationNo) {
        this.nationNo = nationNo == null ? null : nationNo.trim();
    }

    public String getNationContent() {
        return nationContent;
    }

    public void setNationContent(String nationContent) {
        this.nationContent = nationContent == null ? null : nationContent.trim();
    }
}
