/*
 * Builds PKCS#10 certification requests. SM2 keys are signed through SparkSignature with SM2 and
 * SM3, and RSA keys through the JCA SHA1withRSA signature. Each path forms a
 * CertificationRequestInfo from the subject name, a SubjectPublicKeyInfo and optional attributes.
 * It then signs that structure's DER encoding and combines it with the signature algorithm
 * identifier and signature bits into a CertificationRequest. SM2 keys are rebuilt as
 * SM2BCPublicKey from their curve point, so the key info carries the SM2 algorithm identifier. The
 * PKCS10CertificationRequest builders only wrap the result.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs10;

import cn.com.ixvolio.jcee.common.impl.SparkSignature;
import cn.com.ixvolio.jcee.common.impl.identifier.SparkAlgorithmIdentifier;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.pkcs.Attribute;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

/**
 * the class to build PKCS#10 certificate request struct
 *
 */
public class PKCS10CertificateRequestBuilder {

	/**
	 * Builds the unsigned request body for an SM2 key without attributes; only the key's point Q
	 * is used, so the encoded key depends on that point alone.
	 */
	public static CertificationRequestInfo buildCertificationRequestInfo(X500Name x500Name, BCECPublicKey publicKey) {
		SM2BCPublicKey sm2BCPublicKey = new SM2BCPublicKey(publicKey.getQ());
		sm2BCPublicKey.getEncoded();

		// The algorithm identifier is given explicitly rather than read from the key, so the
		// request declares SM2 whatever name the BC key reports.
		SubjectPublicKeyInfo publicKeyInfo = new SubjectPublicKeyInfo(SparkAlgorithmIdentifier.SM2_PUBLIC_KEY_ALGORITHM, sm2BCPublicKey.getEncoded());
		return new CertificationRequestInfo(x500Name, publicKeyInfo, null);
	}

	/**
	 * The same public key feeds both the body builder and the signer, so the key inside the signed
	 * body matches the key passed to sign.
	 */
	public static PKCS10CertificationRequest buildPKCS10CertificationRequest(X500Name x500Name, BCECPublicKey publicKey,
			ECPrivateKey privateKey) throws SignatureException, InvalidKeyException {
		CertificationRequestInfo requestInfo = buildCertificationRequestInfo(x500Name, publicKey);
		return new PKCS10CertificationRequest(buildCertificationRequest(requestInfo, publicKey, privateKey));
	}

	public static CertificationRequest buildCertificationRequest(CertificationRequestInfo requestInfo, ECPublicKey publicKey, ECPrivateKey privateKey)
			throws InvalidKeyException, SignatureException {
		try {
			SparkSignature sparkSignature = SparkSignature.getInstance("ECDSASM2withSM3");
			sparkSignature.initSign(privateKey);
			sparkSignature.update(requestInfo.getEncoded());

			SM2BCPublicKey sm2BCPublicKey = new SM2BCPublicKey(publicKey.getQ());
			// sign receives the public key, rebuilt from Q, in addition to the private key given
			// to initSign.
			byte[] signature = sparkSignature.sign(sm2BCPublicKey);

			// The declared signature algorithm is the SM3-with-SM2 identifier, matching the scheme
			// named in the getInstance call.
			CertificationRequest certificationRequest = new CertificationRequest(requestInfo, SparkAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM, new DERBitString(signature));

			return certificationRequest;
		} catch (Exception e) {
			// Every exception is printed and then replaced by an unchecked SecurityException that
			// keeps the message text but not the cause, so callers catching the declared checked
			// exceptions never see these failures.
			e.printStackTrace();
			throw new SecurityException("failed to build certification request. " + e.getMessage());
		}
	}

	public static CertificationRequest buildCertificationRequest(X500Name x500Name, PublicKey publicKey, PrivateKey privateKey)
			throws InvalidKeyException, SignatureException {
		// Passing null extensions means the request carries no attributes.
		return buildCertificationRequest(x500Name, null, publicKey, privateKey);
	}

	public static CertificationRequest buildCertificationRequest(X500Name x500Name, List<Extension> extensionRequest, PublicKey publicKey, PrivateKey privateKey)
			throws InvalidKeyException, SignatureException {
		// Stays null for a null or empty list; otherwise it holds one pkcs-9 extensionRequest
		// attribute whose value set contains the given extensions.
		ASN1Set attributes = null;
		if (null != extensionRequest && 0 < extensionRequest.size()) {
			Extension[] extensions = new Extension[extensionRequest.size()];
			extensionRequest.toArray(extensions);

			Attribute extensionRequestAttribute = new Attribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, new DERSet(extensions));
			ASN1EncodableVector vec = new ASN1EncodableVector();
			vec.add(extensionRequestAttribute);// add extensionRequest
			attributes = new DERSet(vec);
		}

		try {
			CertificationRequest certificationRequest;
			// The path is chosen by algorithm name, case-insensitively, so "RSA" and "rsa" both
			// take the RSA path and every other key takes the SM2 path.
			if (publicKey.getAlgorithm().equalsIgnoreCase("RSA")) {
				// For RSA, the key info is taken directly from the key's own encoding.
				SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
				CertificationRequestInfo requestInfo = new CertificationRequestInfo(x500Name, publicKeyInfo, attributes);

				// The identifier written below must name this same SHA1-with-RSA scheme, or the
				// signature will not match what the request declares.
				Signature signer = Signature.getInstance("SHA1WITHRSA");
				signer.initSign(privateKey);
				signer.update(requestInfo.getEncoded());
				byte[] signature = signer.sign();
				certificationRequest = new CertificationRequest(requestInfo,new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE),new DERBitString(signature));
			} else {
				// A non-RSA key must be a BCECPublicKey; any other type fails this cast, and the
				// error is reported like any other failure here.
				SM2BCPublicKey sm2BCPublicKey = new SM2BCPublicKey(((BCECPublicKey) publicKey).getQ());
				SubjectPublicKeyInfo publicKeyInfo = new SubjectPublicKeyInfo(SparkAlgorithmIdentifier.SM2_PUBLIC_KEY_ALGORITHM, sm2BCPublicKey.getEncoded());
				CertificationRequestInfo requestInfo =  new CertificationRequestInfo(x500Name, publicKeyInfo, attributes);

				SparkSignature sparkSignature = SparkSignature.getInstance("ECDSASM2withSM3");
				sparkSignature.initSign(privateKey);
				sparkSignature.update(requestInfo.getEncoded());
				byte[] signature = sparkSignature.sign(sm2BCPublicKey);
				certificationRequest = new CertificationRequest(requestInfo, SparkAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM, new DERBitString(signature));
			}

			return certificationRequest;
		} catch (Exception e) {
			// Like the SM2-only builder, this drops the cause and keeps only the message, but it
			// does not print the stack trace; a null key, which fails at the algorithm check, also
			// ends up here.
			throw new SecurityException("failed to build certification request. " + e.getMessage());
		}
	}

	public static PKCS10CertificationRequest buildPKCS10CertificationRequest(X500Name x500Name, PublicKey publicKey,
			PrivateKey privateKey) throws InvalidKeyException, SignatureException {
		// Failures reach callers of this method as the unchecked SecurityException thrown by the
		// builder it calls.
		return new PKCS10CertificationRequest(buildCertificationRequest(x500Name, publicKey, privateKey));
	}
}
