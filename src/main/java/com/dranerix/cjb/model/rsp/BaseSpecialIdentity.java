/*
 * Serializable record of an id, a special-identity number, its text and an area. Each string
 * setter trims surrounding whitespace and passes null through unchanged, while the id is stored as
 * given.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

public class BaseSpecialIdentity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;

    private String spcialIndentityNo;

    private String spcialIndentityContent;

    private String area;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSpcialIndentityNo() {
        return spcialIndentityNo;
    }

    public void setSpcialIndentityNo(String spcialIndentityNo) {
        this.spcialIndentityNo = spcialIndentityNo == null ? null : spcialIndentityNo.trim();
    }

    public String getSpcialIndentityContent() {
        return spcialIndentityContent;
    }

    public void setSpcialIndentityContent(String spcialIndentityContent) {
        this.spcialIndentityContent = spcialIndentityContent == null ? null : spcialIndentityContent.trim();
    }

    public String getArea() {
        return area;
    }

    /**
     * Trimmed like the other strings, so an area passed as " X " is stored as "X" and compares
     * equal to the unpadded form.
     */
    public void setArea(String area) {
        this.area = area == null ? null : area.trim();
    }
}
