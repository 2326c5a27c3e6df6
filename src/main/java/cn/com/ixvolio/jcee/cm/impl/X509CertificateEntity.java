package cn.com.ixvolio.jcee.cm.impl;

import java.util.Map;

/**
 * A stored certificate. status 1: value is the Base64 DER certificate; status 0: a pending key
 * from a PKCS#10 request, value is the Base64 public key.
 */
public class X509CertificateEntity {

	private String id;
	private String name;
	private String value;
	private int status;
	private Map<String, Object> extension;

	public X509CertificateEntity(String id, String name, String value, int status) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getStatus() {
		return status;
	}

	public Map<String, Object> getExtension() {
		return extension;
	}

	public void setExtension(Map<String, Object> extension) {
		this.extension = extension;
	}
}
