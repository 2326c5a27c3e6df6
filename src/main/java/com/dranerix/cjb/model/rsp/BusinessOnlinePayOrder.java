/*
 * Payment order as returned for order lists and payment results: payer identity and area, account
 * name, amount and years, order and payment-return numbers, creation time and payment status, plus
 * a list of OrderFlow entries. It shares its simple name with model.BusinessOnlinePayOrder but has
 * payStatus where that class has orderStatus and errorMsg, so the two are not interchangeable.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 在线缴费订单（订单列表与支付结果）; payStatus 1 = 已缴费
 */
public class BusinessOnlinePayOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the amount exact. equals treats 10.0 and 10.00 as different, so compare
     * amounts with compareTo.
     */
    private BigDecimal totalAmount;
    private String username;
    private String usercard;
    private String area;
    private String areaName;
    private String accountName;
    private String orderNo;
    private String payBackNo;
    private String subject;
    private String body;
    private Date orderCreateTime;
    /**
     * Boxed, so a missing status is null, and evaluating payStatus == 1 on null throws
     * NullPointerException; check for null first or use equals.
     */
    private Integer payStatus;
    private Integer totalYear;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getOrderFlow; the field stays null when none is set.
     */
    private List<OrderFlow> orderFlow;

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayBackNo() {
        return payBackNo;
    }

    public void setPayBackNo(String payBackNo) {
        this.payBackNo = payBackNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getTotalYear() {
        return totalYear;
    }

    public void setTotalYear(Integer totalYear) {
        this.totalYear = totalYear;
    }

    public List<OrderFlow> getOrderFlow() {
        return orderFlow;
    }

    public void setOrderFlow(List<OrderFlow> orderFlow) {
        this.orderFlow = orderFlow;
    }
}
