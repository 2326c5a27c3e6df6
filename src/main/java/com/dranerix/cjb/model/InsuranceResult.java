/*
 * Status triple for an insurance query: two result codes kept as strings, so leading zeros
 * survive, and an info text. Unlike the rsp entities, it is not Serializable.
 */
package com.dranerix.cjb.model;

/**
 * 参保查询的结果状态（busiCode "0000"、tradeCode "00" 为成功）
 */
public class InsuranceResult {

    private String busiCode;
    private String tradeCode;
    private String info;

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
