/*
 * Plain holder for one menu entry: an int resource id, a display name and a code string. It is
 * built through the no-arg constructor and setters, since no other constructor exists.
 */
package com.dranerix.cjb.model;

/**
 * 首页菜单项
 */
public class Menu {

    private int resourceId;
    private String name;
    private String code;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
