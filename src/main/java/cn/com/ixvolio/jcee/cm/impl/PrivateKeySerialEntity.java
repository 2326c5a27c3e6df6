/*
 * Adds a serial string to a key record. The copying constructor takes id, value and status from an
 * existing record, then sets the update time and serial.
 */
package cn.com.ixvolio.jcee.cm.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrivateKeySerialEntity extends PrivateKeyEntity {
	protected PrivateKeySerialEntity(String id, String value){
		super(id, value);
	}
	protected PrivateKeySerialEntity(String id, String value, int status){
		super(id, value, status);
	}
	protected PrivateKeySerialEntity(PrivateKeyEntity pke, String lastSerial, String lastUpdateTime){
		super(pke.getId(), pke.getValue(), pke.getStatus());
		// A null lastUpdateTime becomes the current time through the inherited setter, so a copied
		// record gets a timestamp even when none is passed.
		this.setLastUpdateTime(lastUpdateTime);
		this.serial = lastSerial;
	}

	private String format(java.util.Date date){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssS");
		return format.format(date);
	}

	public String getSerial(){
		return this.serial;
	}
	
	public void setSerial(String serial){
		this.serial = serial;
	}
	
	private String serial;
	
}
