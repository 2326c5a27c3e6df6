/*
 * Serializable code-table entry of two strings with no behaviour of its own. Both stay null until
 * their setters run, and the getters return them unchanged.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 代码表的一项（aaa102 代码，aaa103 名称）
 */
public class BaseSpecialInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aaa102;
    private String aaa103;

    public String getAaa102() {
        return aaa102;
    }

    public void setAaa102(String aaa102) {
        this.aaa102 = aaa102;
    }

    public String getAaa103() {
        return aaa103;
    }

    public void setAaa103(String aaa103) {
        this.aaa103 = aaa103;
    }
}
