package cn.com.ixvolio.online.sdk;

import java.util.List;

/**
 * A property of a registration template (name, label, whether required, options of a choice),
 * and, with its value set, an entry of apply's applyInfo.
 */
public class RegProperty {

	private String name;
	private String showAs;
	private boolean required;
	private List<Option> options;
	private String value;

	public RegProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public List<Option> getOptions() {
		return options;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
