/*
 * Reports the outcome of an order lookup: whether the order exists, a message and the order
 * itself, read and set through plain accessors; exists starts false until set.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 业务办理实体类
 *
 */
public class Record implements Serializable {
    // 订单是否存在
    private boolean exists;
    private String msg;

    /**
     * Serializing a Record also serializes this reference, so the object held here must be
     * Serializable unless order is null.
     */
    private BusinessOnlinePayOrder order;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BusinessOnlinePayOrder getOrder() {
        return order;
    }

    public void setOrder(BusinessOnlinePayOrder order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "Record{" +
                "exists=" + exists +
                ", msg='" + msg + '\'' +
                ", order=" + order +
                '}';
    }
}
