/*
 * Serializable holder for five result strings, each with a getter and setter that store the value
 * as given, with no trimming or checks.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

public class CertifiedResult implements Serializable {
	
	private String MESSAGE;
	private String SCORE;
	private String AZE012;
	private String AZE220;
	private String RESULT;
	
	/**
	 * Under JavaBeans naming, getMESSAGE maps to the property MESSAGE, since names starting with
	 * two capitals keep their case.
	 */
	public String getMESSAGE() {
		return MESSAGE;
	}
	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}
	public String getSCORE() {
		return SCORE;
	}
	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}
	public String getAZE012() {
		return AZE012;
	}
	public void setAZE012(String aZE012) {
		AZE012 = aZE012;
	}
	public String getAZE220() {
		return AZE220;
	}
	public void setAZE220(String aZE220) {
		AZE220 = aZE220;
	}
	public String getRESULT() {
		return RESULT;
	}
	public void setRESULT(String rESULT) {
		RESULT = rESULT;
	}
}
