/*
 * Describes one insured person for medical insurance: category, name, sex, ID number, employment
 * and enrolment data, payment years, status flags and the current contribution grade. Every value
 * is a String passed through unchanged, so dates, years and grades keep whatever format the caller
 * supplies. Callers either pass all eleven values to the full constructor or start from the empty
 * one and use setters; toString then prints each field.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 个人医保参保人员实体类
 *
 */
public class InsuranceUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String rylb;//人员类别
    private String xm;//姓名
    private String xb;//性别
    private String sfzh;//身份证号
    private String zz;//在职
    private String cbrq;//参保日期
    private String ffqsyf;//最晚发放提示
    private String ljjfnx;//累计缴费年限
    private String cbzt;//参保状态
    private String ffzt;//发放状态
    /**
     * Only meaningful for the flexible-employment identity; nothing here ties it to rylb, so
     * callers decide when to fill it.
     */
    private String dqjfdc;//灵活就业人身份的当期缴费档次

    /**
     * Leaves all eleven fields null until setters run, and toString then prints the text null for
     * each unset field.
     */
    public InsuranceUserInfo() {

    }

    /**
     * Eleven positional String parameters in field order: the sixth argument becomes cbrq and the
     * eighth ljjfnx, so a shift by one moves every later value into the wrong field without any
     * error.
     */
    public InsuranceUserInfo(String rylb, String xm, String xb, String sfzh,
                             String zz, String cbrq, String ffqsyf, String ljjfnx,
                             String cbzt, String ffzt, String dqjfdc) {
        this.rylb = rylb;
        this.xm = xm;
        this.xb = xb;
        this.sfzh = sfzh;
        this.zz = zz;
        this.cbrq = cbrq;
        this.ffqsyf = ffqsyf;
        this.ljjfnx = ljjfnx;
        this.cbzt = cbzt;
        this.ffzt = ffzt;
        this.dqjfdc = dqjfdc;
    }

    public String getRylb() {
        return rylb;
    }

    public void setRylb(String rylb) {
        this.rylb = rylb;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getCbrq() {
        return cbrq;
    }

    public void setCbrq(String cbrq) {
        this.cbrq = cbrq;
    }

    public String getFfqsyf() {
        return ffqsyf;
    }

    public void setFfqsyf(String ffqsyf) {
        this.ffqsyf = ffqsyf;
    }

    public String getLjjfnx() {
        return ljjfnx;
    }

    public void setLjjfnx(String ljjfnx) {
        this.ljjfnx = ljjfnx;
    }

    public String getCbzt() {
        return cbzt;
    }

    public void setCbzt(String cbzt) {
        this.cbzt = cbzt;
    }

    public String getFfzt() {
        return ffzt;
    }

    public void setFfzt(String ffzt) {
        this.ffzt = ffzt;
    }

    public String getDqjfdc() {
        return dqjfdc;
    }

    public void setDqjfdc(String dqjfdc) {
        this.dqjfdc = dqjfdc;
    }

    @Override
    public String toString() {
        return "InsuranceUserInfo [rylb=" + rylb + ", xm=" + xm + ", xb=" + xb
                + ", sfzh=" + sfzh + ", zz=" + zz + ", cbrq=" + cbrq
                + ", ffqsyf=" + ffqsyf + ", ljjfnx=" + ljjfnx + ", cbzt=" + cbzt
                + ", ffzt=" + ffzt + ", dqjfdc=" + dqjfdc + "]";
    }
}
