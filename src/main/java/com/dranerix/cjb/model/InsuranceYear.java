/*
 * Groups one year's insurance figures for a person: this year's payout, the current total account
 * balance, this year's personal payment and fiscal subsidy, plus the benefit flag. All five are
 * Strings set through the constructor or setters and returned unchanged by getters, and toString
 * reports them in field order.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

public class InsuranceYear implements Serializable{
	private static final long serialVersionUID = 1L;
    private String bndff;//本年度发放
    private String mqgrzhzye;//目前个人账户总余额
    private String bndgrjf;//本年度个人缴费
    private String bndczbt;//本年度财政补贴
    private String bndjtbz;//本年度待遇享受标志

    public InsuranceYear() {

    }
    /**
     * Arguments map in order to bndff, mqgrzhzye, bndgrjf, bndczbt and bndjtbz; because all are
     * Strings, misordered amounts are not caught at compile time.
     */
    public InsuranceYear(String bndff, String mqgrzhzye, String bndgrjf, String bndczbt, String bndjtbz) {
        this.bndff = bndff;
        this.mqgrzhzye = mqgrzhzye;
        this.bndgrjf = bndgrjf;
        this.bndczbt = bndczbt;
        this.bndjtbz = bndjtbz;
    }
    public void setBndff(String bndff){
        this.bndff = bndff;
    }
    public String getBndff() {
        return bndff;
    }
    public void setMqgrzhzye(String mqgrzhzye){
        this.mqgrzhzye = mqgrzhzye;
    }
    public String getMqgrzhzye() {
        return mqgrzhzye;
    }
    public void setBndgrjf(String bndgrjf){
        this.bndgrjf = bndgrjf;
    }
    public String getBndgrjf() {
        return bndgrjf;
    }
    public void setBndczbt(String bndczbt){
        this.bndczbt = bndczbt;
    }
    public String getBndczbt() {
        return bndczbt;
    }
    public void setBndjtbz(String bndjtbz){
        this.bndjtbz = bndjtbz;
    }
    public String getBndjtbz() {
        return bndjtbz;
    }


    @Override
    public String toString() {
        return "InsuranceYear [bndff=" + bndff + ", mqgrzhzye=" + mqgrzhzye
                + ", bndgrjf=" + bndgrjf + ", bndczbt=" + bndczbt
                + ", bndjtbz=" + bndjtbz + "]";
    }
}
