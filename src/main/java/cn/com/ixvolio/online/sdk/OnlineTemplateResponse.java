package cn.com.ixvolio.online.sdk;

import java.util.List;

/**
 * Reply of getTemplate, filled by Gson: the template's name and the properties an application
 * fills in (each with its label and, for a choice, its options).
 */
public class OnlineTemplateResponse {

	private Integer ret;
	private String msg;
	private String name;
	private List<RegProperty> properties;

	public Integer getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public List<RegProperty> getProperties() {
		return properties;
	}
}
