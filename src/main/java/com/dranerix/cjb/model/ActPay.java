/*
 * A serializable result that pairs a paid flag and a message with one nested ActData; its toString
 * embeds the data's own toString.
 */
package com.dranerix.cjb.model;

import java.io.Serializable;

public class ActPay implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive, so it is false until setPay is called.
	 */
	private boolean isPay;
	private String msg;
	private ActData data;
	
	public boolean isPay() {
		return isPay;
	}
	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ActData getData() {
		return data;
	}
	public void setData(ActData data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		return "ActPay [isPay=" + isPay + ", msg=" + msg + ", data=" + data + "]";
	}

}
