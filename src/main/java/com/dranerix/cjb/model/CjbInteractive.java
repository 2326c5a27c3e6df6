/*
 * One interactive entry: its sender, category and subcategory, area, title and content, plus the
 * reply text with who replied and when. Extending Base also gives it pageNow and pageSize, so one
 * instance can act as a paged filter for list requests as well as a row in the result.
 */
package com.dranerix.cjb.model;

import java.util.Date;

/**
 * 互动（咨询、投诉、建议、局长信箱）
 */
public class CjbInteractive extends Base {

    /**
     * Each serializable class in the hierarchy carries its own serialVersionUID, so this one
     * versions only the fields declared here.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userid;
    /**
     * Category ids are Short, so they cannot hold values outside -32768..32767; both stay null
     * when unset.
     */
    private Short interactiveKindsId;
    private Short interactiveKindsChildId;
    /**
     * Held as a string, not a boolean, so the value is kept exactly as received.
     */
    private String isFAQ;
    private String area;
    private String title;
    private String content;
    private String reply;
    private String sendusername;
    /**
     * Creation and reply times are separate Date fields. A Date is mutable, and the getters return
     * the stored object itself, so callers share it with this entity.
     */
    private Date createtime;
    private String replyusername;
    private Date replytime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Short getInteractiveKindsId() {
        return interactiveKindsId;
    }

    public void setInteractiveKindsId(Short interactiveKindsId) {
        this.interactiveKindsId = interactiveKindsId;
    }

    public Short getInteractiveKindsChildId() {
        return interactiveKindsChildId;
    }

    public void setInteractiveKindsChildId(Short interactiveKindsChildId) {
        this.interactiveKindsChildId = interactiveKindsChildId;
    }

    public String getIsFAQ() {
        return isFAQ;
    }

    public void setIsFAQ(String isFAQ) {
        this.isFAQ = isFAQ;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getSendusername() {
        return sendusername;
    }

    public void setSendusername(String sendusername) {
        this.sendusername = sendusername;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getReplyusername() {
        return replyusername;
    }

    public void setReplyusername(String replyusername) {
        this.replyusername = replyusername;
    }

    public Date getReplytime() {
        return replytime;
    }

    public void setReplytime(Date replytime) {
        this.replytime = replytime;
    }
}
