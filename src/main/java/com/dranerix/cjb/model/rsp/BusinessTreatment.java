/*
 * Serializable bean with two status codes and a remark, each set and read with no checks. The
 * statuses are boxed Shorts, so null, meaning never set, stays distinct from 0.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 待遇申请
 * 状态: status 0 待审, 1 通过, 2 未通过; sxtStatus 0 等待, 1 完成, 2 失败
 */
public class BusinessTreatment implements Serializable {

    private static final long serialVersionUID = 1L;

    private Short status;
    /**
     * Kept separate from status, and nothing here ties the two together, so any pairing of values
     * can be stored.
     */
    private Short sxtStatus;
    private String remark;

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getSxtStatus() {
        return sxtStatus;
    }

    public void setSxtStatus(Short sxtStatus) {
        this.sxtStatus = sxtStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
