/*
 * Extends the library PKCS#10 request with text encodings and a self-signature check. Both
 * constructors let the parent parse the request. The Base64 and PEM forms encode the DER bytes
 * through StringFormatHelper. validate re-encodes the CertificationRequestInfo and verifies the
 * request's signature against the public key carried in the same request.
 */
package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.common.impl.SparkSignature;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;
import cn.com.ixvolio.jcee.utils.PublicKeyGenerator;
import cn.com.ixvolio.jcee.utils.StringFormatHelper;

import java.io.IOException;
import java.security.PublicKey;
import java.security.Signature;

import org.spongycastle.asn1.pkcs.CertificationRequest;

public class PKCS10CertificationRequest extends
		org.spongycastle.pkcs.PKCS10CertificationRequest {

	public PKCS10CertificationRequest(CertificationRequest certificationRequest) {
		super(certificationRequest);
	}

	public PKCS10CertificationRequest(byte[] encoded) throws IOException {
		super(encoded);
	}

	public String toBase64String() throws IOException {
		return StringFormatHelper.toBase64String(getEncoded());
	}

	public String toPEMString() throws IOException {
		return StringFormatHelper.toPEMString(getEncoded(), 0);
	}

	public String toURLEncodedString(String enc) {
		return null;
	}

	public boolean validate() {
		boolean result = false;
		try {
			CertificationRequest certificationRequest = toASN1Structure();
			byte[] signature = getSignature();
			// The signature covers the DER encoding of the request info, so these are the exact
			// bytes the verifier must see.
			byte[] data = certificationRequest.getCertificationRequestInfo()
					.getEncoded();
			// SM3withSM2 (the store's SM2 requests) through the library's SM2 signature, the
			// others through the JCA signature that the request's algorithm OID names.
			if (getSignatureAlgorithm().getAlgorithm().getId().equals("1.2.156.10197.1.501")) {
				SparkSignature sm2 = SparkSignature.getInstance("ECDSASM2withSM3");
				sm2.initVerify(new SM2BCPublicKey(getSubjectPublicKeyInfo().getPublicKeyData().getBytes()));
				sm2.update(data);
				// Returns directly; an exception in this branch also ends as false.
				return sm2.verify(signature);
			}
			PublicKey publicKey = PublicKeyGenerator.generate(this
					.getSubjectPublicKeyInfo().getPublicKeyData().getBytes());
			// The OID string is used as the JCA algorithm name, so an installed provider must
			// register that OID as an alias.
			Signature sig = Signature.getInstance(getSignatureAlgorithm().getAlgorithm().getId());
			sig.initVerify(publicKey);
			sig.update(data);
			result = sig.verify(signature);
		} catch (Exception e) {
		}

		// False on a bad signature and on any exception.
		return result;
	}
}
