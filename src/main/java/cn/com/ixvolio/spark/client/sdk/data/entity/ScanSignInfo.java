/*
 * Serializable bean describing one scan-to-sign request: the data to sign, the sign mode, the
 * calling app, the user openid, a callback URL and a list of label/value pairs. Accessors store
 * and return values directly with no validation.
 */
package cn.com.ixvolio.spark.client.sdk.data.entity;

import java.io.Serializable;
import java.util.List;

public class ScanSignInfo implements Serializable{

	private String callBackUrl;
	private String appName;
	private String toBeSignedData;
	private String signMode;
	/**
	 * Defaults to true, so a new instance reports attached until setAttach(false) is called.
	 */
	private boolean attach = true;
	private String openid;
	private List<LabelValue> labelValueList;
	private String appId;
	
	
	public String getCallBackUrl() {
		return callBackUrl;
	}
	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getSignMode() {
		return signMode;
	}
	public void setSignMode(String signMode) {
		this.signMode = signMode;
	}
	public boolean isAttach() {
		return attach;
	}
	public void setAttach(boolean attach) {
		this.attach = attach;
	}
	public String getToBeSignedData() {
		return toBeSignedData;
	}
	public void setToBeSignedData(String toBeSignedData) {
		this.toBeSignedData = toBeSignedData;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public List<LabelValue> getLabelValueList() {
		return labelValueList;
	}
	/**
	 * The list reference itself is stored, so later changes the caller makes to that list show
	 * through getLabelValueList.
	 */
	public void setLabelValueList(List<LabelValue> labelValueList) {
		this.labelValueList = labelValueList;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	
	
}
