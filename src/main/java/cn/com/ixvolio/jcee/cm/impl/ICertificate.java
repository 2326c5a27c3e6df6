package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;
import cn.com.ixvolio.jcee.cm.exception.PrivateKeyNotAccessibleException;
import cn.com.ixvolio.jcee.exception.JCEEException;

import java.math.BigInteger;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.util.Map;

/**
 * Certificate with an optional private key. publicEncrypt and envelopeSeal need only the
 * certificate. Signing, decryption, private encryption and envelopeOpen take the user PIN on every
 * call and declare PrivateKeyNotAccessibleException for use when no private key can be reached. In
 * AbstractX509Certificate, getAlgorithm yields "RSA" or "SM2", and getKeyLength yields the RSA
 * modulus bits or 256 for SM2. There isCA(true) also requires the keyCertSign flag, and any parse
 * failure yields false.
 */
public interface ICertificate {
	/**
	 * 获取证书所代表的私钥的备注名称
	 */
	String getAlias();

	/**
	 * 获取证书的序列号
	 */
	BigInteger getSerialNumber();

	/**
	 * 获取证书扩展
	 */
	Map<String, Object> getExtension();

	/**
	 * 获取证书ID
	 * 
	 * @return 若证书存在SubjKeyID扩展 则返回其SubjKeyID扩展数值 若不存在 则返回证书的SHA1数字指纹
	 */
	String getID();

	/**
	 * 获取证书名称
	 */
	String getCertificateName();

	/**
	 * 获取subjectdn
	 * 
	 * @throws CertificateEncodingException
	 */
	String getSubjectDN() throws CertificateEncodingException;

	/**
	 * 获取issuerdn
	 * 
	 * @throws CertificateEncodingException
	 */
	String getIssuerDN() throws CertificateEncodingException;

	/**
	 * 获取Base64编码的证书
	 * 
	 * @throws CertificateEncodingException
	 */
	String toBase64String() throws CertificateEncodingException;

	/**
	 * 获取证书
	 */
	java.security.cert.X509Certificate getX509Certificate();

	/**
	 * Values are KeyUsage bit constants. AbstractX509Certificate returns true only if all of them
	 * are present, and false when the certificate has no key-usage extension.
	 */
	boolean hasKeyUsage(int[] keyUsages);

	/**
	 * 获取对应的私钥
	 */
	IPrivateKey getPrivateKey();

	/**
	 * 公钥加密
	 * 
	 * @param data
	 *            明文数据
	 * @return 加密的密文数据
	 * @throws JCEEException
	 */
	byte[] publicEncrypt(String data) throws JCEEException;

	/**
	 * 公钥加密
	 * 
	 * @param data
	 *            明文数据
	 * @return 加密的密文数据
	 * @throws JCEEException
	 */
	byte[] publicEncrypt(byte[] data) throws JCEEException;

	/**
	 * 证书是否处于连接状态
	 */
	boolean isConnected();

	/**
	 * 验证Pin
	 * 
	 * @param pin
	 *            用户PIN码
	 * @return 验证结果
	 * @throws PrivateKeyNotAccessibleException
	 */
	boolean verifyPin(String pin) throws PrivateKeyNotAccessibleException;

	/**
	 * 数字签名
	 * 
	 * @param data
	 *            明文数据
	 * @param pin
	 *            用户PIN码
	 * @return PKCS1签名
	 * @throws InvalidPinException
	 * @throws SignatureException
	 * @throws JCEECMException
	 */
	byte[] pkcs1(String data, String pin) throws InvalidPinException,
			SignatureException, PrivateKeyNotAccessibleException,
			JCEECMException;

	/**
	 * 数字签名
	 * 
	 * @param data
	 *            明文数据
	 * @param pin
	 *            用户PIN码
	 * @return PKCS1签名
	 * @throws InvalidPinException
	 * @throws SignatureException
	 * @throws JCEECMException
	 */
	byte[] pkcs1(byte[] data, String pin) throws InvalidPinException,
			SignatureException, PrivateKeyNotAccessibleException,
			JCEECMException;

	/**
	 * 对计算摘要进行签名
	 * 
	 * @param digest
	 *            摘要数据
	 * @param digestAlgorithm
	 *            摘要算法
	 * @param pin
	 *            用户PIN码
	 * @return PKCS1签名
	 * @throws InvalidPinException
	 * @throws JCEECMException
	 * @throws SignatureException
	 * @throws PrivateKeyNotAccessibleException
	 */
	byte[] pkcs1Digest(byte[] digest, String digestAlgorithm, String pin)
			throws InvalidPinException, JCEECMException, SignatureException,
			PrivateKeyNotAccessibleException;

	/**
	 * 信封封包
	 * 
	 * @param data
	 *            明文数据
	 * @return 数字信封
	 * @throws JCEEException
	 */
	byte[] envelopeSeal(byte[] data) throws JCEEException;

	/**
	 * 信封解包
	 * 
	 * @param data
	 *            数字信封
	 * @param pin
	 *            用户PIN码
	 * @return 明文数据
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 * @throws InvalidPinException
	 */
	byte[] envelopeOpen(byte[] data, String pin)
			throws PrivateKeyNotAccessibleException, JCEECMException,
			InvalidPinException;

	/**
	 * 用于判断该证书是CA证书
	 * 
	 * @param checkUsage
	 *            是否检查密钥用法
	 * @return 是否CA证书
	 */
	boolean isCA(boolean checkUsage);

	/**
	 * 获取密钥算法
	 */
	String getAlgorithm();

	/**
	 * 获取证书状态 0 有效 1 过期 2 未生效
	 */
	int getStatus();

	/**
	 * 获取密钥长度
	 */
	int getKeyLength();

	/**
	 * 私钥解密
	 * 
	 * @param data
	 *            密文数据
	 * @param pin
	 *            用户PIN码
	 * @return 解密的明文数据
	 * @throws InvalidPinException
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 */
	byte[] privateDecrypt(String data, String pin) throws InvalidPinException,
			PrivateKeyNotAccessibleException, JCEECMException;

	/**
	 * 私钥解密
	 * 
	 * @param data
	 *            密文数据
	 * @param pin
	 *            用户PIN码
	 * @return 解密的明文数据
	 * @throws InvalidPinException
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 */
	byte[] privateDecrypt(byte[] data, String pin) throws InvalidPinException,
			PrivateKeyNotAccessibleException, JCEECMException;

	/**
	 * 私钥加密
	 * 
	 * @param data
	 *            明文数据
	 * @param pin
	 *            用户PIN码
	 * @param algorithm
	 *            加密算法
	 * @return 加密的密文数据
	 * @throws InvalidPinException
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 */
	byte[] privateEncrypt(byte[] data, String pin, String algorithm)
			throws InvalidPinException, PrivateKeyNotAccessibleException,
			JCEECMException;

	/**
	 * PKCS#7签名
	 * 
	 * @param data
	 *            明文数据
	 * @param attach
	 *            携带原文
	 * @param pin
	 *            用户PIN码
	 * @return pkcs7签名数据
	 * @throws InvalidPinException
	 * @throws SignatureException
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 */
	byte[] pkcs7(String data, boolean attach, String pin)
			throws InvalidPinException, SignatureException,
			PrivateKeyNotAccessibleException, JCEECMException;

	/**
	 * PKCS#7签名
	 * 
	 * @param data
	 *            明文数据
	 * @param attach
	 *            携带原文
	 * @param pin
	 *            用户PIN码
	 * @return pkcs7签名数据
	 * @throws InvalidPinException
	 * @throws SignatureException
	 * @throws PrivateKeyNotAccessibleException
	 * @throws JCEECMException
	 */
	byte[] pkcs7(byte[] data, boolean attach, String pin)
			throws InvalidPinException, SignatureException,
			PrivateKeyNotAccessibleException, JCEECMException;

}
