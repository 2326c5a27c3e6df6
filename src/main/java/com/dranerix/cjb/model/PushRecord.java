/*
 * One push history entry with a title and a creation time. The getter returns the stored Date
 * itself, so changing that Date changes this record.
 */
package com.dranerix.cjb.model;

import java.util.Date;

/**
 * 推送记录
 */
public class PushRecord {

    private String pushTitle;
    private Date createTime;

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
