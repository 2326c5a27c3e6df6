package com.dranerix.cjb.model;

/**
 * 下拉框的一项：key 提交的值，value 显示的文字，object 对应的数据（可为空）
 */
public class SpinnerKV {

    private String key;
    private String value;
    private Object object;

    public SpinnerKV(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public SpinnerKV(String key, String value, Object object) {
        this.key = key;
        this.value = value;
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Object getObject() {
        return object;
    }
}
