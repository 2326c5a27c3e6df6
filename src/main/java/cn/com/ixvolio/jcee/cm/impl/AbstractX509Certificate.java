/*
 * Wraps a JCA X509Certificate and derives from it the key algorithm, key length and key-usage list
 * that the other methods read, so setX509Certificate must run before any method that touches the
 * certificate or those fields. Public-key encryption and envelope sealing use the certificate's
 * public key, while CA detection, names, fingerprint, ID and serial number are read from the
 * certificate itself. Subclasses supply the private-key side of ICertificate and may set alias and
 * privateKeyAccessible. Crypto failures are rethrown as JCEEException with the cause attached.
 */
package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;
import cn.com.ixvolio.jcee.cm.exception.PrivateKeyNotAccessibleException;
import cn.com.ixvolio.jcee.common.impl.SparkCipher;
import cn.com.ixvolio.jcee.common.impl.pkcs7.EnvelopedDataGenerator;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateStandardizedUtil;
import cn.com.ixvolio.jcee.exception.JCEEException;
import cn.com.ixvolio.jcee.utils.MessageDigestUtil;
import cn.com.ixvolio.jcee.utils.StringConverter;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;
import java.util.Map;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1Boolean;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.util.encoders.Base64;

public abstract class AbstractX509Certificate implements ICertificate {

	protected java.security.cert.X509Certificate x509Certificate;
	/**
	 * Defaults to false; this class only reads it, and subclasses or package code may change it.
	 */
	protected boolean privateKeyAccessible = false;
	/**
	 * One slot per key-usage bit: slot i holds the KeyUsage constant when bit i is set, otherwise
	 * 0. It is null when the first certificate set has no key-usage extension.
	 */
	private int[] keyUsage;

	private String algorithm;

	private int keyLength;

	protected String alias;

	private Map<String, Object> extension;

	/**
	 * @param x509Certificate
	 *            the x509Certificate to set
	 */
	public void setX509Certificate(java.security.cert.X509Certificate x509Certificate) {
		this.x509Certificate = x509Certificate;

		// Any public-key algorithm other than RSA is recorded as SM2 with a fixed 256-bit length.
		// For RSA the length is the modulus bit length, so a 2048-bit modulus gives 2048.
		algorithm = x509Certificate.getPublicKey().getAlgorithm();
		if (algorithm.equals("RSA")) {
			RSAPublicKey publicKey = (RSAPublicKey) x509Certificate
					.getPublicKey();
			keyLength = publicKey.getModulus().bitLength();
		} else {
			algorithm = "SM2";
			keyLength = 256;
		}
		// getKeyUsage returns null when the extension is absent, and parseKeyUsage then leaves
		// keyUsage unchanged.
		parseKeyUsage(this.x509Certificate.getKeyUsage());
	}

	@Override
	public java.security.cert.X509Certificate getX509Certificate() {
		return x509Certificate;
	}

	@Override
	public String toBase64String() throws CertificateEncodingException {
		// Encodes the DER form as Base64, with no PEM header.
		return new String(Base64.encode(x509Certificate.getEncoded()));
	}

	public String toPEMString() {
		return null;
	}

	public boolean isPrivateKeyAccessible() {
		return privateKeyAccessible;
	}

	@Override
	public byte[] publicEncrypt(String data) throws JCEEException {
		// Converts the string with the platform default charset before encrypting.
		return encryptImpl(data.getBytes());
	}

	@Override
	public byte[] publicEncrypt(byte[] data) throws JCEEException {
		return encryptImpl(data);
	}

	@Override
	public byte[] pkcs1Digest(byte[] data, String digestAlgorithm, String pin)
			throws InvalidPinException, JCEECMException, SignatureException,
			PrivateKeyNotAccessibleException {
		return null;
	}

	@Override
	public byte[] envelopeSeal(byte[] data) throws JCEEException {
		try {
			EnvelopedDataGenerator edGen = new EnvelopedDataGenerator();
			return edGen.envelopeSeal(data, x509Certificate);
		} catch (Exception e) {
			throw new JCEEException("数字信封封包失败，错误原因：" + e.getMessage(), e);
		}
	}

	@Override
	public boolean isCA(boolean checkUsage) {
		boolean isCA;
		try {
			isCA = false;
			// Index 5 of the key-usage flags is keyCertSign. With no key-usage extension, indexing
			// the null array throws, and the catch below turns that into false.
			if (checkUsage) {
				if (!x509Certificate.getKeyUsage()[5]) {
					return false;
				}
				isCA = true;
			}
			// 尝试从扩展中获取
			byte[] basicConstraintsBinary = x509Certificate
					.getExtensionValue(Extension.basicConstraints.getId());
			// getExtensionValue returns the extension wrapped in an OCTET STRING, so the parse
			// normally takes the else branch, which unwraps the inner BasicConstraints. A bare
			// sequence is also accepted, using its first BOOLEAN or nested OCTET STRING; if
			// neither is found, the result from the usage check stands.
			ASN1Primitive parsed = ASN1Sequence
					.fromByteArray(basicConstraintsBinary);
			if (parsed instanceof ASN1Sequence) {
				ASN1Sequence sequence = (ASN1Sequence) parsed;
				Enumeration<?> elements = sequence.getObjects();
				while (elements.hasMoreElements()) {
					Object item = elements.nextElement();
					if (item instanceof ASN1Boolean) {
						isCA = item.equals(ASN1Boolean.TRUE);
						break;
					} else {
						if (item instanceof DEROctetString) {
							isCA = checkDEROctetString((DEROctetString) item);
							break;
						}
					}
				}
			} else {
				if (parsed instanceof DEROctetString) {
					isCA = checkDEROctetString((DEROctetString) parsed);
				}
			}
		} catch (Exception e) {
			// Any parse failure counts as not a CA, for example an empty BasicConstraints whose cA
			// flag was left at its default.
			isCA = false;
		}
		return isCA;
	}

	public boolean isCA() {
		// By default a certificate needs both the keyCertSign bit and the basicConstraints cA
		// flag.
		return isCA(true);
	}

	private boolean checkDEROctetString(DEROctetString octetString) {
		// Reads only the first element of the inner sequence, which is the cA BOOLEAN when
		// present.
		return ASN1Sequence.getInstance(octetString.getOctets()).getObjectAt(0)
				.equals(ASN1Boolean.TRUE);
	}

	public int[] getKeyUsage() {
		return keyUsage;
	}

	@Override
	public boolean hasKeyUsage(int[] usages) {
		// Every requested usage must be present. An empty request gives true when keyUsage exists,
		// and a null keyUsage always gives false.
		boolean result = false;
		if (keyUsage != null) {
			for (int usage : usages) {
				if (!hasKeyUsage(usage)) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	@Override
	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public int getKeyLength() {
		return keyLength;
	}

	private boolean hasKeyUsage(int usage) {
		boolean result = false;
		if (keyUsage != null) {
			for (int value : keyUsage) {
				if (value == usage) {
					return true;
				}
			}
			return result;
		}
		return result;
	}

	private byte[] encryptImpl(byte[] data) throws JCEEException {
		try {
			SparkCipher sparkCipher = null;
			// After setX509Certificate the algorithm is only RSA or SM2, so the else branch is RSA
			// with PKCS#1 v1.5 padding.
			if (algorithm.equalsIgnoreCase("SM2")) {
				sparkCipher = SparkCipher.getInstance("SM2");
			} else
				sparkCipher = SparkCipher.getInstance("RSA/None/PKCS1Padding");
			PublicKey publicKey = x509Certificate.getPublicKey();
			sparkCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			sparkCipher.update(data);
			return sparkCipher.doFinal();
		} catch (Exception e) {
			throw new JCEEException("加密数据失败，错误原因：" + e.getMessage(), e);
		}

	}

	private void parseKeyUsage(boolean[] flags) {
		if (flags != null) {
			// The array length follows the certificate's flag array, and unset slots stay 0. For
			// example, flags with only bits 0 and 2 set give {digitalSignature, 0,
			// keyEncipherment, 0, ...}.
			keyUsage = new int[flags.length];
			if (flags[0]) {
				keyUsage[0] = KeyUsage.digitalSignature;
			}
			if (flags[1]) {
				keyUsage[1] = KeyUsage.nonRepudiation;
			}
			if (flags[2]) {
				keyUsage[2] = KeyUsage.keyEncipherment;
			}
			if (flags[3]) {
				keyUsage[3] = KeyUsage.dataEncipherment;
			}
			if (flags[4]) {
				keyUsage[4] = KeyUsage.keyAgreement;
			}
			if (flags[5]) {
				keyUsage[5] = KeyUsage.keyCertSign;
			}
			if (flags[6]) {
				keyUsage[6] = KeyUsage.cRLSign;
			}
			if (flags[7]) {
				keyUsage[7] = KeyUsage.encipherOnly;
			}
			if (flags[8]) {
				keyUsage[8] = KeyUsage.decipherOnly;
			}
		}

	}

	@Override
	public String getCertificateName() {
		String certificateName = null;
		if (x509Certificate != null) {
			String subject = null;
			try {
				// An encoding failure is printed and the name stays null.
				subject = CertificateStandardizedUtil
						.getSubject(toBase64String());
				certificateName = getCommonName(subject);
			} catch (CertificateEncodingException e) {
				e.printStackTrace();
			}
		}
		return certificateName;
	}

	@Override
	public String getSubjectDN() throws CertificateEncodingException {
		return CertificateStandardizedUtil.getSubject(x509Certificate);
	}

	@Override
	public String getIssuerDN() throws CertificateEncodingException {
		return CertificateStandardizedUtil.getIssuer(x509Certificate);
	}

	@Override
	public String getID() {
		// Derived from the certificate by PublicKeyAliasUtil, independent of the alias field.
		return PublicKeyAliasUtil.getAlias(x509Certificate);
	}

	@Override
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getFingerprint(String hashAlgo) throws JCEEException {
		try {
			// Hashes the DER encoding with the named digest and renders it as hex. An unknown
			// algorithm or an encoding error becomes a JCEEException.
			byte[] data = x509Certificate.getEncoded();
			return StringConverter.toHexadecimal(MessageDigestUtil
					.digestToBinary(data, hashAlgo));
		} catch (Exception e) {
			throw new JCEEException("failed to get fingerprint", e);
		}
	}

	@Override
	public BigInteger getSerialNumber() {
		return x509Certificate.getSerialNumber();
	}

	private String getCommonName(String subject) {
		String commonName = null;
		// Splits on bare commas without trimming, so only items beginning exactly with "CN="
		// match, and the last one wins: "C=CN,O=Org,CN=Alice" gives "Alice".
		String[] items = subject.split(",");
		for (String item : items) {
			if (item.startsWith("CN=")) {
				commonName = item.substring(3);
			}
		}
		if (commonName == null || commonName.equals("")) {
			// When no CN is usable, takes the text after the first '=' of the last item, so
			// "C=CN,O=Org" gives "Org". An item with no '=' is returned whole.
			String temp = items[items.length - 1];
			commonName = temp.substring(temp.indexOf("=") + 1);
		}
		return commonName;
	}

	@Override
	public Map<String, Object> getExtension() {
		return extension;
	}

	public void setExtension(Map<String, Object> extension) {
		this.extension = extension;
	}

	public Object getExtensionValue(String key) {
		// Returns null when no extension map has been set.
		return extension == null ? null : extension.get(key);
	}
}
