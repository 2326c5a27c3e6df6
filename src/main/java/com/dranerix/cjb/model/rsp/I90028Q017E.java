/*
 * Serializable bean for one row: six String fields whose getters and setters store and return
 * values unchanged, so any numeric content stays text and whoever reads it must convert it.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 缴费明细的一行
 */
public class I90028Q017E implements Serializable {

    /**
     * Fixed so Java serialization uses this id instead of one derived from the class shape;
     * changing it makes earlier serialized rows unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String aae341;
    private String aae022;
    private String aaa115;
    private String aae078;
    private String aae003;
    private String aae079;

    public String getAae341() {
        return aae341;
    }

    public void setAae341(String aae341) {
        this.aae341 = aae341;
    }

    public String getAae022() {
        return aae022;
    }

    public void setAae022(String aae022) {
        this.aae022 = aae022;
    }

    public String getAaa115() {
        return aaa115;
    }

    public void setAaa115(String aaa115) {
        this.aaa115 = aaa115;
    }

    public String getAae078() {
        return aae078;
    }

    public void setAae078(String aae078) {
        this.aae078 = aae078;
    }

    public String getAae003() {
        return aae003;
    }

    public void setAae003(String aae003) {
        this.aae003 = aae003;
    }

    public String getAae079() {
        return aae079;
    }

    public void setAae079(String aae079) {
        this.aae079 = aae079;
    }
}
