/*
 * Holds a certificate store's contents in memory: certificate entities and private-key entities in
 * two string-keyed, insertion-ordered maps, plus two code strings. The constructor starts both
 * maps empty. Setters replace a map whole, and getters return the live maps, so package code edits
 * the store in place.
 */
package cn.com.ixvolio.jcee.cm.impl;

import java.util.LinkedHashMap;
import java.util.Map;

class CertificateStoreEntity {

	private Map<String, X509CertificateEntity> certificates;

	private Map<String, PrivateKeyEntity> privatekeys;

	private String vpubcode;

	private String vprvcode;

	protected CertificateStoreEntity() {
		certificates = new LinkedHashMap<String, X509CertificateEntity>();
		privatekeys = new LinkedHashMap<String, PrivateKeyEntity>();
	}

	Map<String, X509CertificateEntity> getCertificates() {
		return certificates;
	}

	void setCertificates(Map<String, X509CertificateEntity> certificates) {
		this.certificates = certificates;
	}

	Map<String, PrivateKeyEntity> getPrivatekeys() {
		return privatekeys;
	}

	void setPrivatekeys(Map<String, PrivateKeyEntity> privatekeys) {
		this.privatekeys = privatekeys;
	}

	String getVpubcode() {
		return vpubcode;
	}

	void setVpubcode(String vpubcode) {
		this.vpubcode = vpubcode;
	}

	String getVprvcode() {
		return vprvcode;
	}

	void setVprvcode(String vprvcode) {
		this.vprvcode = vprvcode;
	}

}
