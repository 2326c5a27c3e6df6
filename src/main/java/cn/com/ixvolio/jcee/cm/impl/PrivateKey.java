/*
 * Keeps one RSA or SM2 private key only as a hex string of PBES2-encrypted key bytes, and decrypts
 * it with the caller's PIN for each operation. Each public operation first calls derivePrivateKey,
 * which turns any decryption or parsing failure into UnrecoverableKeyException. The recovered key
 * then goes to a signature, cipher, PKCS#7 or enveloped-data engine. For SM2 keys,
 * derivePrivateKey also stores the matching public key in a field, which updatePin and the SM2
 * signing path read afterwards. That field is therefore filled only after a PIN has been accepted
 * once. updatePin replaces the stored ciphertext in place.
 */
package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;
import cn.com.ixvolio.jcee.common.impl.InitializationFailedException;
import cn.com.ixvolio.jcee.common.impl.SparkCipher;
import cn.com.ixvolio.jcee.common.impl.SparkSignature;
import cn.com.ixvolio.jcee.common.impl.asn1.SM2BCPrivateKey;
import cn.com.ixvolio.jcee.common.impl.ecc.cipher.SM4SymmetricCipher;
import cn.com.ixvolio.jcee.common.impl.key.PKCS5PBES2;
import cn.com.ixvolio.jcee.common.impl.key.PublicKeyBuilder;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;
import cn.com.ixvolio.jcee.common.impl.key.SparkECPrivateKey;
import cn.com.ixvolio.jcee.common.impl.key.struct.EnvelopedRSAKeyBlob;
import cn.com.ixvolio.jcee.common.impl.key.struct.EnvelopedSM2KeyBlob;
import cn.com.ixvolio.jcee.common.impl.pkcs7.EnvelopedDataGenerator;
import cn.com.ixvolio.jcee.common.impl.pkcs7.PKCS7Signature;
import cn.com.ixvolio.jcee.common.impl.utils.PrivateKeyBuilder;
import cn.com.ixvolio.jcee.utils.StringConverter;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

public class PrivateKey implements IPrivateKey {

	/**
	 * Only the exact name "RSA" selects RSA with SHA1withRSA. Any other name, for example "EC", is
	 * treated as SM2 with SM3withSM2. The encrypted key is not checked against any PIN here.
	 */
	protected PrivateKey(PublicKey publicKey, String ppPrivateKey,
			String lastUpdateTime) {
		this.ppPrivateKey = ppPrivateKey;
		// The alias helper returns null on failure, so keyID can be null.
		this.keyID = PublicKeyAliasUtil.getAlias(publicKey);
		this.lastUpdateTime = lastUpdateTime;
		if (publicKey.getAlgorithm().equals("RSA")) {
			this.publicKeyAlgorithm = "RSA";
			this.sigAlgorithmIdentifier = IPrivateKey.SHA1WITHRSA;
		} else {
			this.publicKeyAlgorithm = "SM2";
			this.sigAlgorithmIdentifier = IPrivateKey.SM3WITHSM2;
		}
	}

	protected PrivateKey(java.security.cert.X509Certificate cert,
			String ppPrivateKey, String lastUpdateTime) {
		this(cert.getPublicKey(), ppPrivateKey, lastUpdateTime);
		this.x509Certificate = cert;
	}

	private PrivateKey() {

	}

	@Override
	public void updatePin(String oldPin, String newPin)
			throws InvalidPinException, JCEECMException {
		try {
			// Decrypting with the old PIN proves it is right. For SM2 it also fills publicKey,
			// which the re-encoding below needs.
			java.security.PrivateKey privateKey = derivePrivateKey(oldPin);
			PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();
			isPinUpdate = true;
			if (getAlgorithm().equals("SM2")) {

				// The SM2 key is encoded together with the public key recovered by
				// derivePrivateKey, so the re-encrypted bytes carry both.
				SM2BCPrivateKey sm2BCPrivateKey = new SM2BCPrivateKey(
						(BCECPrivateKey) privateKey, publicKey);
				ppPrivateKey = StringConverter.toHexadecimal(pkcs5PBES2
						.encrypt(sm2BCPrivateKey.getEncoded(),
								newPin.toCharArray()));
			} else {
				ppPrivateKey = StringConverter.toHexadecimal(pkcs5PBES2
						.encrypt(privateKey.getEncoded(), newPin.toCharArray()));
			}
			// The new ciphertext and timestamp live only in this object's fields; getPrivateKey
			// and getLastUpdateTime expose them.
			this.lastUpdateTime = DateFormatUtil.format(new java.util.Date());

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (Exception e) {
			throw new JCEECMException("failed to update pin", e);
		}
	}

	@Override
	public boolean hasPinUpdated() {
		return this.isPinUpdate;
	}

	@Override
	public byte[] sign(byte[] bData, String pin) throws InvalidPinException,
			SignatureException, JCEECMException {

		byte[] signature = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);
			SparkSignature sigEngine = null;
			if (publicKeyAlgorithm.equals("RSA")) {

				// RSA signing uses SHA1withRSA, which matches the SHA1WITHRSA identifier chosen in
				// the constructor.
				sigEngine = SparkSignature.getInstance("SHA1withRSA");

				sigEngine.initSign(privateKey);
				sigEngine.update(bData);
				signature = sigEngine.sign();
			} else {
				sigEngine = SparkSignature.getInstance("ECDSASM2withSM3");

				sigEngine.initSign(privateKey);
				sigEngine.update(bData);
				// The SM2 signer also needs the public key, which derivePrivateKey stored a few
				// lines above during this same call.
				signature = sigEngine.sign(publicKey);
			}

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeyException e) {
			throw new InvalidPinException("failed to sign data", e);
		} catch (Exception e) {
			throw new JCEECMException(e);
		}

		return signature;
	}

	@Override
	public byte[] digestSign(byte[] bData, String digestAlgo, String pin)
			throws InvalidPinException, JCEECMException, SignatureException {

		byte[] signature = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);
			SparkSignature sigEngine = null;
			if (publicKeyAlgorithm.equals("RSA")) {
				// RSA keys are refused here. This plain Exception is caught below and reaches the
				// caller as JCEECMException.
				throw new Exception("ras digest sign not support now");
			} else {
				sigEngine = SparkSignature.getInstance("ECDSASM2withSM3");
				sigEngine.initSign(privateKey);
				sigEngine.update(bData);
				signature = sigEngine.digestSign();
			}

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeyException e) {
			throw new InvalidPinException("failed to sign data", e);
		} catch (Exception e) {
			throw new JCEECMException(e);
		}

		return signature;

	}

	@Override
	public byte[] pkcs7Sign(byte[] bData, boolean attach, String pin,
			java.security.cert.X509Certificate signerCert,
			List<java.security.cert.X509Certificate> otherSignerExtraCerts)
			throws InvalidPinException, JCEECMException, SignatureException {
		byte[] signature = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);
		

			PKCS7Signature signer = new PKCS7Signature();

			signer.initSign(privateKey);
			signer.addSigner(signerCert);
			signer.addCertificates(otherSignerExtraCerts);
			signer.update(bData);
			// attach is passed straight to PKCS7Signature.sign along with the signer and extra
			// certificates added above.
			signature = signer.sign(attach);
			
			return signature;

		} catch (Exception e) {
			throw new SignatureException("failed to sign pkcs7, cause:"
					+ e.getMessage());
		}

	}

	private byte[] encrypt(byte[] bData, String pin)
			throws InvalidPinException, SignatureException, JCEECMException {
		byte[] signature = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);

			Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);
			signature = cipher.doFinal(bData);
		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeyException e) {
			throw new InvalidPinException("failed to sign data", e);
		} catch (Exception e) {
			throw new JCEECMException(e);
		}

		return signature;
	}

	@Override
	public byte[] decrypt(byte[] enc, String pin) throws InvalidPinException,
			JCEECMException {
		byte[] dec = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);
			SparkCipher cip = null;
			// The constructor sets publicKeyAlgorithm to "RSA" or "SM2", so anything other than
			// SM2 decrypts with RSA PKCS#1 padding.
			if (publicKeyAlgorithm.equalsIgnoreCase("SM2")) {
				cip = SparkCipher.getInstance("SM2");

			} else {

				cip = SparkCipher.getInstance("RSA/None/PKCS1Padding");
			}
			cip.init(Cipher.DECRYPT_MODE, privateKey);
			cip.update(enc);
			dec = cip.doFinal();

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (Exception e) {
			throw new JCEECMException("解密数据失败，错误原因：" + e.getMessage(), e);
		}

		return dec;
	}

	@Override
	public byte[] encrypt(byte[] data, String pin, String algoName)
			throws InvalidPinException, JCEECMException {
		byte[] encrypted = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);

			SparkCipher cip = null;
			if (publicKeyAlgorithm.equalsIgnoreCase("SM2")) {
				cip = SparkCipher.getInstance("SM2");
			} else {
				// algoName is used only for RSA keys; SM2 ignores it. For RSA, null falls back to
				// "RSA/None/PKCS1Padding", while a value such as "RSA/ECB/PKCS1Padding" is passed
				// on unchanged.
				cip = SparkCipher.getInstance(algoName == null ? "RSA/None/PKCS1Padding"
						: algoName);
			}

			cip.init(Cipher.ENCRYPT_MODE, privateKey);
			cip.update(data);
			encrypted = cip.doFinal();

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (Exception e) {
			throw new JCEECMException("加密数据失败，错误原因：" + e.getMessage(), e);
		}

		return encrypted;
	}

	@Override
	public byte[] envelopeOpen(byte[] enveloped, String pin)
			throws InvalidPinException, JCEECMException {
		byte[] dec = null;

		try {
			java.security.PrivateKey privateKey = derivePrivateKey(pin);

			EnvelopedDataGenerator edGen = new EnvelopedDataGenerator();

			// The envelope format is parsed entirely by EnvelopedDataGenerator; this method only
			// supplies the recovered key.
			dec = edGen.envelopeOpen(enveloped, privateKey);

		} catch (UnrecoverableKeyException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (InvalidKeySpecException e) {
			throw new InvalidPinException("wrong pin code", e);
		} catch (Exception e) {
			throw new JCEECMException("解密数据失败，错误原因：" + e.getMessage(), e);
		}

		return dec;
	}

	/**
	 * Tries the input as an ASN.1 SEQUENCE first. If parsing or the sequence-based decryption
	 * throws, it retries with the raw bytes. A failing input is then attempted twice, and the
	 * caller sees the second attempt's exception.
	 */
	@Override
	public byte[] decryptEnvelopedPrivateKey(String publicKeyAlgo,
			byte[] envelopedKeyBlob, String pin) throws InvalidPinException,
			JCEECMException {

		byte[] der = null;
		try {
			ASN1Sequence asn = ASN1Sequence.getInstance(envelopedKeyBlob);
			der = decryptEnvelopedPrivateKeyImpl(publicKeyAlgo, asn, pin);

		} catch (Exception ex) {
			der = decryptEnvelopedPrivateKeyImpl(publicKeyAlgo, envelopedKeyBlob, pin);
		}
		return der;
	}

	/**
	 * 解密信封格式的密钥
	 * 
	 * @param publicKeyAlgo
	 *            公钥算法
	 * @param envelopedKeyBlob
	 *            信封格式的密钥信息
	 * @param pin
	 *            安全认证码
	 * @return 私钥结构
	 * @throws JCEECMException
	 *             遇到错误时抛出
	 */
	@Override
	public byte[] decryptEnvelopedPrivateKey(String publicKeyAlgo,
			ASN1Sequence envelopedKeyBlob, String pin)
			throws InvalidPinException, JCEECMException {

		return decryptEnvelopedPrivateKeyImpl(publicKeyAlgo, envelopedKeyBlob,
				pin);

	}

	/**
	 * publicKeyAlgo chooses the blob layout, SM2 or RSA. This key's own algorithm separately
	 * decides how the wrapped symmetric key is decrypted through decrypt. The blob is typed Object
	 * so that both byte[] and ASN1Sequence reach the getInstance factories.
	 */
	private byte[] decryptEnvelopedPrivateKeyImpl(String publicKeyAlgo,
			Object envelopedKeyBlob, String pin) throws InvalidPinException,
			JCEECMException {

		byte[] pri;
		int symmAlgID;
		SM2BCPublicKey pub = null;
		try {

			byte[] symmKey;
			byte[] envelopedPri;

			if (publicKeyAlgo.equals("SM2")) {
				EnvelopedSM2KeyBlob eSM2Key = EnvelopedSM2KeyBlob
						.getInstance(envelopedKeyBlob);
				// The symmetric key is unwrapped with this key. An InvalidPinException here is
				// caught below and rethrown as JCEECMException, so a wrong PIN is not reported as
				// InvalidPinException.
				symmKey = this.decrypt(eSM2Key.getWrappedKey().getEncoded(),
						pin);

				envelopedPri = eSM2Key.getEncryptedPrivateKey();
				symmAlgID = eSM2Key.getSymmAlgID();
				// The blob's public key is kept so the decrypted SM2 private key can be rebuilt
				// with it further down.
				pub = eSM2Key.getECPublicKey();
			} else {
				EnvelopedRSAKeyBlob eRSAKey = EnvelopedRSAKeyBlob
						.getInstance(envelopedKeyBlob);
				symmKey = this.decrypt(eRSAKey.getWrappedKey(), pin);

				envelopedPri = eRSAKey.getEncryptedData();
				symmAlgID = eRSAKey.getSymmAlgID();
			}
			// only SM4 in ECB mode is supported as the wrapping algorithm
			if (symmAlgID != 1025) {
				String msg = "No such algorithm with id: " + symmAlgID;
				throw new NoSuchAlgorithmException(msg);
			}

			SM4SymmetricCipher sm4Cipher = SM4SymmetricCipher
					.getInstance("ECB");

			sm4Cipher.init(SM4SymmetricCipher.DECRYPT_MODE, symmKey);

			sm4Cipher.update(envelopedPri);
			if (publicKeyAlgo.equals("SM2")) {
				// For SM2, the decrypted bytes are parsed into a key and re-encoded together with
				// the blob's public key. For RSA, the decrypted bytes are returned exactly as SM4
				// yields them.
				byte[] sm2pri = sm4Cipher.doFinal();

				BCECPrivateKey pri1 = PrivateKeyBuilder
						.buildBCECPrivateKey(sm2pri);

				SM2BCPrivateKey sm2Pri = new SM2BCPrivateKey(pri1,
						PublicKeyBuilder.buildBCECPublicKey(pub));

				pri = sm2Pri.getEncoded();
			} else {
				pri = sm4Cipher.doFinal();
			}

		} catch (InitializationFailedException e) {
			throw new JCEECMException("failed to decrypt " + publicKeyAlgo
					+ " enveloped key blob, cause: " + e.getMessage());
		} catch (Exception e) {
			throw new JCEECMException("fail to decrypt " + publicKeyAlgo
					+ " enveloped key blob, cause: " + e.getMessage());
		}

		return pri;
	}

	@Override
	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return this.sigAlgorithmIdentifier;
	}

	@Override
	public String getKeyID() {
		return keyID;
	}

	/**
	 * Hex-decodes the stored ciphertext, PBES2-decrypts it with the PIN, and builds a key object.
	 * A wrong PIN, malformed hex, unparsable key bytes or a null PIN all end as
	 * UnrecoverableKeyException carrying only the message.
	 */
	@SuppressWarnings("restriction")
	private java.security.PrivateKey derivePrivateKey(String pin)
			throws UnrecoverableKeyException, InvalidKeySpecException {
		try {

			PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();

			byte[] privateKey = pkcs5PBES2.decrypt(
					StringConverter.toBinary(ppPrivateKey), pin.toCharArray());

			java.security.PrivateKey prvKey = null;
			if (publicKeyAlgorithm.equals("RSA")) {

				// RSA keys are built through the "SC" provider.
				prvKey = PrivateKeyBuilder.buildPrivateKey(privateKey, "SC");
			} else {
				SparkECPrivateKey sparkECPrivateKey = PrivateKeyBuilder
						.buildSparkECPrivateKey(privateKey);
				// This side effect is what later fills publicKey for SM2 signing and PIN updates.
				this.publicKey = sparkECPrivateKey.getECPublicKey();
				prvKey = sparkECPrivateKey.getECPrivateKey();
			}
			return prvKey;
		} catch (Exception e) {
			throw new UnrecoverableKeyException(e.getMessage());
		}
	}

	/**
	 * Returns the encrypted hex form, never plaintext key bytes. After updatePin it is the
	 * ciphertext under the new PIN.
	 */
	protected String getPrivateKey() {
		return ppPrivateKey;
	}

	private boolean validate(java.security.PrivateKey privateKey,
			PublicKey publicKey) {
		boolean isValidate = false;
		try {
			SparkCipher cipher = SparkCipher.getInstance("RSA/None/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);

			Random rand = new Random(System.currentTimeMillis());
			byte bData[] = new byte[8];
			rand.nextBytes(bData);

			cipher.update(bData);
			byte[] cData = cipher.doFinal();

			SparkSignature signEngine = SparkSignature.getInstance("SHA1withRSA");
			signEngine.initVerify(publicKey);
			isValidate = signEngine.verify(cData);

		} catch (Exception e) {

		}
		return isValidate;
	}

	@Override
	public boolean verifyPin(String pin) {
		boolean res = false;
		try {
			// Succeeds exactly when the key decrypts and parses. For SM2 it also fills publicKey
			// as a side effect.
			derivePrivateKey(pin);
			res = true;
		} catch (Exception e) {

		}
		return res;
	}

	@Override
	public String getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	@Override
	public String getAlgorithm() {
		return this.publicKeyAlgorithm;
	}

	/**
	 * Hex string of the PBES2 ciphertext; updatePin rewrites it.
	 */
	private String ppPrivateKey = null;

	/**
	 * Only updatePin sets this; nothing here resets it to false.
	 */
	private boolean isPinUpdate = false;

	private String publicKeyAlgorithm = null;

	private String keyID;

	private String lastUpdateTime;

	private AlgorithmIdentifier sigAlgorithmIdentifier;

	private java.security.cert.X509Certificate x509Certificate;

	/**
	 * Stays null until derivePrivateKey succeeds on an SM2 key, and is never set for RSA keys.
	 */
	private BCECPublicKey publicKey;
}
