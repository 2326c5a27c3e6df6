/*
 * Holds one payout record: payout date, basic pension, personal account pension, matching month
 * and payment type, all as Strings moved through the constructor or paired setters and getters.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * Unlike the other records here it has no toString override, so logging an instance shows only the
 * class name and hash code.
 */
public class InsuranceffRecord implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ffrq;//发放日期
    private String jcylj;//基础养老金
    private String grzhylj;//个人账户养老金
    private String dyyf;//对应月份
    private String zflx;//支付类型

    public InsuranceffRecord() {

    }
    /**
     * Parameters follow field order, ffrq first and zflx last.
     */
    public InsuranceffRecord(String ffrq, String jcylj, String grzhylj, String dyyf, String zflx) {
        this.ffrq = ffrq;
        this.jcylj = jcylj;
        this.grzhylj = grzhylj;
        this.dyyf = dyyf;
        this.zflx = zflx;
    }
    public void setFfrq(String ffrq){
        this.ffrq = ffrq;
    }
    public String getFfrq() {
        return ffrq;
    }
    public void setJcylj(String jcylj){
        this.jcylj = jcylj;
    }
    public String getJcylj() {
        return jcylj;
    }
    public void setGrzhylj(String grzhylj){
        this.grzhylj = grzhylj;
    }
    public String getGrzhylj() {
        return grzhylj;
    }
    public void setDyyf(String dyyf){
        this.dyyf = dyyf;
    }
    public String getDyyf() {
        return dyyf;
    }
    public void setZflx(String zflx){
        this.zflx = zflx;
    }
    public String getZflx() {
        return zflx;
    }

}
