/*
 * Serializable bean for one step: a name, a time and a status, each stored exactly as given.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单流程的一步（flowStatus 1 = 已到达）
 */
public class OrderFlow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flowName;
    /**
     * The getter hands back this same mutable Date, so changing it through the getter also changes
     * this object.
     */
    private Date date;
    /**
     * Boxed Integer: null means never set and is distinct from 0.
     */
    private Integer flowStatus;

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(Integer flowStatus) {
        this.flowStatus = flowStatus;
    }
}
