/*
 * Contribution tier held entirely as strings, including level and payMoney. Amount arithmetic
 * needs parsing first; for example, new BigDecimal(getPayMoney()) turns "100" into 100. Compare
 * level against "2", "3" or "9" with equals, because == on strings tests identity.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 缴费档次：payNo 代码，payLevel 名称，level 档次（"2"/"3" 自由缴费，"9" 60 岁以上），payMoney 金额（整数）
 */
public class BasePayLevel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payNo;
    private String payLevel;
    private String level;
    private String payMoney;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
