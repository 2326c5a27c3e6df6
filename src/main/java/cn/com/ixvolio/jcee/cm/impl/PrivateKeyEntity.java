/*
 * Holds a key record's id, stored value, status code and last update time. The status defaults to
 * 1 when not given.
 */
package cn.com.ixvolio.jcee.cm.impl;

import java.util.Date;

public class PrivateKeyEntity {
	
	protected PrivateKeyEntity(String id, String value) {
		this.id = id;
		this.value = value;
		this.status = 1;
	}
	protected PrivateKeyEntity(String id, String value, int status) {
		this(id, value);
		this.status = status;
	}
	public String getId() {
		return id;
	}
	public String getValue() {
		return value;
	}
	public int getStatus() {
		return status;
	}
	public String getLastUpdateTime() {
		return this.lastUpdateTime;
	}
	public void setLastUpdateTime(String datetime){
		// A null argument stores the current time formatted by DateFormatUtil instead of null.
		this.lastUpdateTime = (datetime == null ? DateFormatUtil.format(new java.util.Date()) : datetime);
	}
	private String id;
	private String value;
	private int status; //1 永久有效， 0 删除， -1 临时有效。	
	private String lastUpdateTime;
}
