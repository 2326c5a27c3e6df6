/*
 * Envelope for a reply: an int code, a message, and data kept as JSON text that callers parse
 * again with a target type, as UpdateManager.check does.
 */
package com.dranerix.cjb.rsp;

import java.io.Serializable;

/**
 * 接口返回 {"code":int,"msg":String,"data":...}，data 以 JSON 文本保存
 */
public class Response implements Serializable {

    /**
     * Primitive, so an instance whose code was never set holds 0 rather than null.
     */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
