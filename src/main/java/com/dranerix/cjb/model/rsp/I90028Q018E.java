/*
 * Serializable bean for one row: five String fields kept exactly as set, with no parsing or
 * validation, so any number in them stays text for the caller to convert.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 待遇发放明细的一行
 */
public class I90028Q018E implements Serializable {

    /**
     * Fixed id for Java serialization; changing it stops earlier serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private String aae003;
    private String aae019;
    private String aaa079;
    private String aaf002;
    private String aad018;

    public String getAae003() {
        return aae003;
    }

    public void setAae003(String aae003) {
        this.aae003 = aae003;
    }

    public String getAae019() {
        return aae019;
    }

    public void setAae019(String aae019) {
        this.aae019 = aae019;
    }

    public String getAaa079() {
        return aaa079;
    }

    public void setAaa079(String aaa079) {
        this.aaa079 = aaa079;
    }

    public String getAaf002() {
        return aaf002;
    }

    public void setAaf002(String aaf002) {
        this.aaf002 = aaf002;
    }

    public String getAad018() {
        return aad018;
    }

    public void setAad018(String aad018) {
        this.aad018 = aad018;
    }
}
