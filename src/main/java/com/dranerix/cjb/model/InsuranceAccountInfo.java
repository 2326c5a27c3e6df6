/*
 * Holds a personal medical insurance account's stored amount, principal, interest and total as
 * text, filled either by the four-argument constructor or by setters and read back through
 * getters; toString prints every field.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 个人医保账户实体类
 *
 */
public class InsuranceAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String grzhcce;//个人账户存储额
    private String bj;//本金
    private String jx;//利息
    private String hj;//合计

    public InsuranceAccountInfo() {

    }

    /**
     * Arguments are positional and all Strings, so swapping two amounts compiles without error,
     * and nothing here checks that hj equals bj plus jx.
     */
    public InsuranceAccountInfo(String grzhcce, String bj, String jx, String hj) {
        this.grzhcce = grzhcce;
        this.bj = bj;
        this.jx = jx;
        this.hj = hj;
    }

    public String getGrzhcce() {
        return grzhcce;
    }

    public void setGrzhcce(String grzhcce) {
        this.grzhcce = grzhcce;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    @Override
    public String toString() {
        return "InsuranceAccountInfo [grzhcce=" + grzhcce + ", bj=" + bj
                + ", jx=" + jx + ", hj=" + hj + "]";
    }
}
