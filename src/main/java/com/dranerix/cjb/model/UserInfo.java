/*
 * Payer details sent when creating an order: a numeric user id plus name, card number and area as
 * strings. Every field starts null and is filled only through setters, since there is no other
 * constructor.
 */
package com.dranerix.cjb.model;

/**
 * 生成订单时的缴费人信息
 */
public class UserInfo {

    private Long userid;
    private String username;
    private String usercard;
    private String area;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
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
}
