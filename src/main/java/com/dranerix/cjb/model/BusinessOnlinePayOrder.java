/*
 * Serializable record of one online payment order: who pays (name, card, area code and area name),
 * what is paid (amount, subject, body and number of years) and where the order stands (status with
 * an error message). A separate class of the same name in model.rsp adds payment-result fields and
 * an OrderFlow list, so imports must pick the package deliberately.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 在线缴费订单（orderStatus 2 = 拒绝，errorMsg 为原因）
 */
public class BusinessOnlinePayOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    /**
     * Boxed, so an order without a status reads as null rather than 0; compare with equals, or
     * unbox only after a null check.
     */
    private Integer orderStatus;
    private String errorMsg;
    /**
     * BigDecimal keeps the amount exact. Sums and comparisons should use its methods, because
     * compareTo ignores scale while equals does not, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal totalAmount;
    private String body;
    private String subject;
    private String username;
    private String usercard;
    private String area;
    private String areaName;
    /**
     * Number of years the order covers; it is also boxed and can be null.
     */
    private Integer totalYear;
    private Date orderCreateTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsercard() {
        return usercard;
    }

    public void setUsercard(String usercard) {
        this.usercard = usercard;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getTotalYear() {
        return totalYear;
    }

    public void setTotalYear(Integer totalYear) {
        this.totalYear = totalYear;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
}
