/*
 * Serializable holder for five string values, each with a getter and setter that store the value
 * as given, with no trimming or checks.
 */
package com.dranerix.cjb.model.rsp;

import java.io.Serializable;

public class Auth implements Serializable {
	
	private String AZE011;
	private String AAE036;
	private String AZE013;
	private String AZE012;
	private String AZE016;
	
	/**
	 * Under JavaBeans naming, a name that starts with two capitals keeps its case, so getAZE011
	 * maps to the property AZE011, matching the field.
	 */
	public String getAZE011() {
		return AZE011;
	}
	public void setAZE011(String aZE011) {
		AZE011 = aZE011;
	}
	public String getAAE036() {
		return AAE036;
	}
	public void setAAE036(String aAE036) {
		AAE036 = aAE036;
	}
	public String getAZE013() {
		return AZE013;
	}
	public void setAZE013(String aZE013) {
		AZE013 = aZE013;
	}
	public String getAZE012() {
		return AZE012;
	}
	public void setAZE012(String aZE012) {
		AZE012 = aZE012;
	}
	public String getAZE016() {
		return AZE016;
	}
	public void setAZE016(String aZE016) {
		AZE016 = aZE016;
	}	
}
