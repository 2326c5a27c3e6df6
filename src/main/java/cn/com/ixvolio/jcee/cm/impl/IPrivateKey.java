package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;
import cn.com.ixvolio.jcee.common.impl.identifier.SparkAlgorithmIdentifier;

import java.security.SignatureException;
import java.util.List;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Private key held in the store. Every operation that uses the key takes the user PIN on each call
 * and declares InvalidPinException.
 */
public interface IPrivateKey {

	/**
	 * The sha1WithRSAEncryption OID with NULL parameters, which is how PKCS#1 encodes RSA
	 * signature algorithm identifiers.
	 */
	static final AlgorithmIdentifier SHA1WITHRSA = new AlgorithmIdentifier(
			new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"),
			DERNull.INSTANCE);

	/**
	 * Interface fields are implicitly public static final, so both identifiers are shared
	 * constants.
	 */
	static final AlgorithmIdentifier SM3WITHSM2 = SparkAlgorithmIdentifier.SM3_WITH_SM2_ENCRYPTION_ALGORITHM;

	/**
	 * 获取私钥的别名
	 */
	String getKeyID();

	/**
	 * 用于判断用户PIN码验证的合法性
	 */
	boolean verifyPin(String pin);

	/**
	 * 获取私钥算法
	 */
	String getAlgorithm();

	/**
	 * 更新用户PIN码
	 * 
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	void updatePin(String oldPin, String newPin) throws InvalidPinException,
			JCEECMException;

	/**
	 * 私钥签名
	 * 
	 * @param data
	 *            签名数据
	 * @param pin
	 *            用户Pin码
	 * @return PKCS1签名数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] sign(byte[] data, String pin) throws InvalidPinException,
			JCEECMException, SignatureException;

	/**
	 * 私钥解密
	 * 
	 * @param data
	 *            密文数据
	 * @param pin
	 *            用户Pin码
	 * @return 解密数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] decrypt(byte[] data, String pin) throws InvalidPinException,
			JCEECMException;

	/**
	 * 私钥加密
	 * 
	 * @param data
	 *            明文数据
	 * @param pin
	 *            用户Pin码
	 * @param alg
	 *            加密算法
	 * @return 加密数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] encrypt(byte[] data, String pin, String alg)
			throws InvalidPinException, JCEECMException;

	/**
	 * 信封解包
	 * 
	 * @param data
	 *            信封数据
	 * @param pin
	 *            用户Pin码
	 * @return 信封解包后得明文数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] envelopeOpen(byte[] data, String pin) throws InvalidPinException,
			JCEECMException;

	/**
	 * 用于导入带有私钥的数字信封
	 * 
	 * @param publicKeyAlgo
	 *            公钥算法
	 * @param wrapped
	 *            带有私钥的数字信封
	 * @param pin
	 *            用户Pin码
	 * @return 解包后的明文私钥数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] decryptEnvelopedPrivateKey(String publicKeyAlgo, byte[] wrapped,
			String pin) throws InvalidPinException, JCEECMException;

	/**
	 * 用于导入带有私钥的数字信封
	 * 
	 * @param publicKeyAlgo
	 *            公钥算法
	 * @param envelopedPrivateKeyObject
	 *            带有私钥的数字信封
	 * @param pin
	 *            用户Pin码
	 * @return 解包后的明文私钥数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] decryptEnvelopedPrivateKey(String publicKeyAlgo,
			ASN1Sequence envelopedPrivateKeyObject, String pin)
			throws InvalidPinException, JCEECMException;

	/**
	 * 计算摘要并签名
	 * 
	 * @param data
	 *            签名数据
	 * @param digestAlgorithm
	 *            摘要算法
	 * @param pin
	 *            用户Pin码
	 * @return PKCS1签名数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] digestSign(byte[] data, String digestAlgorithm, String pin)
			throws InvalidPinException, JCEECMException, SignatureException;

	/**
	 * 私钥PKCS#7签名
	 * 
	 * @param data
	 *            签名数据
	 * @param withData
	 *            是否携带原文
	 * @param pin
	 *            用户Pin码
	 * @return PKCS7签名数据
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 */
	byte[] pkcs7Sign(byte[] data, boolean withData, String pin,
			java.security.cert.X509Certificate signerCert,
			List<java.security.cert.X509Certificate> chain)
			throws InvalidPinException, JCEECMException, SignatureException;

	/**
	 * 获取Pin码是否已经更新
	 */
	boolean hasPinUpdated();

	/**
	 * Returned as a String rather than a Date; the import methods in ICStore accept the time as a
	 * long or a Date.
	 */
	String getLastUpdateTime();

	/**
	 * 获取私钥的算法标识
	 * 
	 * @return 算法标识
	 */
	AlgorithmIdentifier getAlgorithmIdentifier();

}
