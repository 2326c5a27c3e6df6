/*
 * Holds only the review status as a boxed Short, which stays null until set.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

/**
 * 补缴申报（status 0 待审, 1 通过, 2 未通过）
 */
public class BusinessReportOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private Short status;

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }
}
