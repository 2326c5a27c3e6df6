/*
 * One row of the message list, built in a single constructor call with icon, title, content, tip
 * and code in that order. The four strings share a type, so swapped arguments still compile. No
 * no-arg constructor exists, so every instance starts fully populated, and setters can change any
 * part afterwards.
 */
package com.dranerix.cjb.model;

/**
 * 消息列表的一行
 */
public class Message {

    private int icon;
    private String title;
    private String content;
    private String tip;
    private String code;

    public Message(int icon, String title, String content, String tip, String code) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.tip = tip;
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
