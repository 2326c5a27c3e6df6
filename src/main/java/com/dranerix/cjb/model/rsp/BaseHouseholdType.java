/*
 * Household type entry: householdNo holds the code and householdContent the text for it. It is
 * Serializable with a fixed serialVersionUID, and both string fields stay null until set.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 户口性质
 */
public class BaseHouseholdType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String householdNo;
    private String householdContent;

    public String getHouseholdNo() {
        return householdNo;
    }

    public void setHouseholdNo(String householdNo) {
        this.householdNo = householdNo;
    }

    public String getHouseholdContent() {
        return householdContent;
    }

    public void setHouseholdContent(String householdContent) {
        this.householdContent = householdContent;
    }
}
