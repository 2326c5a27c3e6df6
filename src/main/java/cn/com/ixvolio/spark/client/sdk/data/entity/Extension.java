package cn.com.ixvolio.spark.client.sdk.data.entity;

import java.io.Serializable;

/** A named value the user keeps for one of the apps (sent as JSON text). */
public class Extension implements Serializable {

	private String name;
	private String value;

	public Extension(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
