package cn.com.ixvolio.spark.client.sdk.data.entity;

import java.io.Serializable;

/** One label and value shown to the user before a scan-to-sign. */
public class LabelValue implements Serializable {

	private String label;
	private String value;

	public LabelValue(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
