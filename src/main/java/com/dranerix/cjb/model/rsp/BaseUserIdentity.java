/*
 * Serializable record pairing an id with a user-identity number and its text. The id is stored as
 * given. The two string setters trim surrounding whitespace and pass null through, so a value of
 * only spaces becomes an empty string rather than null.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

public class BaseUserIdentity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;

    private String userIdentityNo;

    private String userIdentityContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserIdentityNo() {
        return userIdentityNo;
    }

    public void setUserIdentityNo(String userIdentityNo) {
        this.userIdentityNo = userIdentityNo == null ? null : userIdentityNo.trim();
    }

    public String getUserIdentityContent() {
        return userIdentityContent;
    }

    public void setUserIdentityContent(String userIdentityContent) {
        this.userIdentityContent = userIdentityContent == null ? null : userIdentityContent.trim();
    }
}
