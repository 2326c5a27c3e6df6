/*
 * Carries one medical insurance payment record: payment type, year, arrival time and three amounts
 * split by payer, all kept as unparsed Strings. An instance is built whole by the six-argument
 * constructor or field by field through setters, and toString lists all six fields in declaration
 * order.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 个人医保交费记录实体类
 *
 */
public class InsuranceJfRecord implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field edits; change it
     * only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;
    private String jflx;//缴费类型
    private String jfnf;//缴费年份
    private String dzsj;//到账时间
    private String grjfje;//个人缴费金额
    private String zfbtje;//政府补贴金额
    private String czdjje;//财政对缴金额

    public InsuranceJfRecord() {

    }

    /**
     * Parameter order matches field order, and since all six are Strings the compiler cannot catch
     * two swapped amounts.
     */
    public InsuranceJfRecord(String jflx, String jfnf, String dzsj, String grjfje, String zfbtje, String czdjje) {
        this.jflx = jflx;
        this.jfnf = jfnf;
        this.dzsj = dzsj;
        this.grjfje = grjfje;
        this.zfbtje = zfbtje;
        this.czdjje = czdjje;
    }

    public String getJflx() {
        return jflx;
    }

    public void setJflx(String jflx) {
        this.jflx = jflx;
    }

    public String getJfnf() {
        return jfnf;
    }

    public void setJfnf(String jfnf) {
        this.jfnf = jfnf;
    }

    public String getDzsj() {
        return dzsj;
    }

    public void setDzsj(String dzsj) {
        this.dzsj = dzsj;
    }

    public String getGrjfje() {
        return grjfje;
    }

    public void setGrjfje(String grjfje) {
        this.grjfje = grjfje;
    }

    public String getZfbtje() {
        return zfbtje;
    }

    public void setZfbtje(String zfbtje) {
        this.zfbtje = zfbtje;
    }

    public String getCzdjje() {
        return czdjje;
    }

    public void setCzdjje(String czdjje) {
        this.czdjje = czdjje;
    }

    @Override
    public String toString() {
        return "InsuranceJfRecord [jflx=" + jflx + ", jfnf=" + jfnf
                + ", dzsj=" + dzsj + ", grjfje=" + grjfje + ", zfbtje="
                + zfbtje + ", czdjje=" + czdjje + "]";
    }
}
