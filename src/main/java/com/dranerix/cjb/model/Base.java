/*
 * Paging fields that request entities share through inheritance, as CjbInteractive does. They are
 * boxed Integers, so an unset page stays null instead of defaulting to 0.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 分页参数，列表请求的实体都继承它（pageNow, pageSize；未设置的不会写进 JSON）
 */
public class Base implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNow;
    private Integer pageSize;

    public Integer getPageNow() {
        return pageNow;
    }

    public void setPageNow(Integer pageNow) {
        this.pageNow = pageNow;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
