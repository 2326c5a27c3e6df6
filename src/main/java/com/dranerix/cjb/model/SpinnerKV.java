/*
 * Spinner item that pairs a code with its label and, optionally, the source object. The
 * two-argument constructor leaves object null, so code calling getObject must check for null and
 * cast back to the expected type.
 */
package com.dranerix.cjb.model;

/**
 * 下拉框的一项：key 为代码，value 为显示的文字，object 为原对象（如 BasePayLevel）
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

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
