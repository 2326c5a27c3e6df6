/*
 * Region data read from the "area" key of the login response and passed to AppUserData.saveArea.
 * Every field is a string, the authentication flag included. A fixed serialVersionUID keeps
 * serialized copies readable while the field set stays compatible.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

/**
 * 用户所在区域
 * areaName: 市,区县,镇,村（逗号分隔）; county: 区县代码; village: 村代码; isAuth: "1" 已认证
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private String areaName;
    private String county;
    private String village;
    private String isAuth;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }
}
