package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.cipher.SparkClientKeyException;
import cn.com.ixvolio.jcee.cm.exception.InvalidCertificateStoreException;
import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;

import java.security.InvalidKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.List;

import org.spongycastle.asn1.x509.Extension;

/**
 * Certificate store contract: creating key pairs with PKCS#10 requests, opening, saving and
 * closing the store, and importing, exporting, finding and deleting certificates and private keys.
 * The unqualified X509Certificate in createPKCS10 resolves to this package's type, because
 * java.security.cert is not imported; elsewhere the JDK type is written out in full.
 */
public interface ICStore {
	/**
	 * 创建内置PKCS10请求 实际上是生成一个RSA密钥对
	 * 
	 * @param alias
	 *            密钥别名
	 * @param pin
	 *            pin码
	 * @param subjectDN
	 *            subjectDN
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createRSAPKCS10(String subjectDN, String pin,
			String alias) throws JCEECMException;

	/**
	 * 创建内置PKCS10请求 实际上是生成一个SM2密钥对
	 * 
	 * @param alias
	 *            密钥别名
	 * @param pin
	 *            pin码
	 * @param subjectDN
	 *            subjectDN
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createSM2PKCS10(String subjectDN, String pin,
			String alias) throws JCEECMException;

	/**
	 * 创建内置PKCS10请求 实际上是生成一个RSA密钥对
	 * 
	 * @param alias
	 *            密钥别名
	 * @param pin
	 *            pin码
	 * @param subjectDN
	 *            subjectDN
	 * @param keyLength
	 *            密钥长度
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createRSAPKCS10(String subjectDN, String pin,
			String alias, int keyLength) throws JCEECMException;

	/**
	 * 创建内置PKCS10请求 实际上是生成一个RSA密钥对
	 * 
	 * @param alias
	 *            密钥别名
	 * @param extensions
	 *            包含的扩展
	 * @param pin
	 *            pin码
	 * @param subjectDN
	 *            subjectDN
	 * @param keyLength
	 *            密钥长度
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createRSAPKCS10(String subjectDN,
			List<Extension> extensions, String pin, String alias,
			int keyLength) throws JCEECMException;

	/**
	 * 创建内置PKCS10请求
	 * 
	 * @param alias
	 *            密钥别名
	 * @param pin
	 *            pin码
	 * @param subjectDN
	 *            subjectDN
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createPKCS10(String subjectDN, String pin,
			String alias) throws JCEECMException;

	/**
	 * 创建内置PKCS10请求
	 * 
	 * @param subjectDN
	 *            subjectDN
	 * @param pin
	 *            pin码
	 * @param signerCert
	 *            签名者证书
	 * @return pkcs10 encoded data
	 * @throws JCEECMException
	 */
	PKCS10CertificationRequest createPKCS10(String subjectDN, String pin,
			X509Certificate signerCert) throws JCEECMException;

	/**
	 * SM2 counterpart of the RSA overload with extensions; it takes no key length.
	 */
	PKCS10CertificationRequest createSM2PKCS10(String subjectDN,
			List<Extension> extensions, String pin, String alias)
			throws JCEECMException;

	/**
	 * The key algorithm is chosen by keyAlgorithm rather than by the method name.
	 */
	PKCS10CertificationRequest createPKCS10(String subjectDN, String pin,
			String alias, String keyAlgorithm) throws JCEECMException;

	/**
	 * 打开证书库
	 * 
	 * @throws JCEECMException
	 * @throws InvalidCertificateStoreException
	 */
	void open() throws JCEECMException, InvalidCertificateStoreException;

	/**
	 * 保存证书库
	 * 
	 * @throws JCEECMException
	 */
	void save() throws JCEECMException;

	/**
	 * 关闭证书库
	 */
	void close();

	/**
	 * Deletes by alias; the overloads below delete by certificate instead.
	 */
	void deleteCertificate(String alias) throws JCEECMException;

	/**
	 * 获取所有项
	 * 
	 * @throws JCEECMException
	 */
	List<ICertificate> getCertificate() throws JCEECMException;

	ICertificate getCertificate(java.security.cert.X509Certificate x509Certificate)
			throws JCEECMException;

	void deleteCertificate(java.security.cert.X509Certificate x509Certificate)
			throws JCEECMException;

	/**
	 * Takes the implementation class, not ICertificate, so other ICertificate implementations must
	 * go through another overload.
	 */
	void deleteCertificate(AbstractX509Certificate x509Certificate)
			throws JCEECMException;

	ICertificate getCertificate(String alias) throws JCEECMException;

	/**
	 * 导入证书
	 * 
	 * @throws JCEECMException
	 * @throws CertificateException
	 */
	void importCertificate(ICertificate cert) throws CertificateException,
			JCEECMException;

	void importCertificate(java.security.cert.X509Certificate cert) throws CertificateException,
			JCEECMException;

	/**
	 * updateTime is a long here and a Date in the next overload. DateFormatUtil in this package
	 * renders a Date as epoch milliseconds.
	 */
	void importCertificateAndPrivateKey(java.security.cert.X509Certificate cert,
			String alias, String ppPrivateKey, long updateTime)
			throws CertificateException, JCEECMException;

	void importCertificateAndPrivateKey(java.security.cert.X509Certificate cert,
			String alias, String ppPrivateKey, Date date)
			throws CertificateException, JCEECMException;

	/**
	 * The only import overload with a certificate and private key that takes no alias.
	 */
	void importCertificateAndPrivateKey(java.security.cert.X509Certificate cert,
			String ppPrivateKey, Date date) throws CertificateException,
			JCEECMException;

	/**
	 * The only import method that declares InvalidPinException.
	 */
	void importCertificateAndEnvelopedPrivateKey(
			java.security.cert.X509Certificate cert, byte[] enveloped, IPrivateKey wrapKey,
			String opPin, Date date) throws CertificateException,
			JCEECMException, InvalidPinException;

	/**
	 * 导入私钥
	 * 
	 * @throws JCEECMException
	 * @throws CertificateException
	 */
	void importPrivateKey(String pkcs12, String srcPin, String dstPin,
			boolean withChain) throws JCEECMException, CertificateException;

	/**
	 * 更新private KEY
	 * 
	 * @throws JCEECMException
	 * @throws InvalidKeyException
	 */
	void updatePrivateKey(IPrivateKey privateKey) throws InvalidKeyException,
			JCEECMException;

	/**
	 * 导出一组vprivate key
	 * 
	 * @throws CertificateException
	 * @throws SparkClientKeyException
	 */
	String exportPrivateKeys(String[] keyIDs) throws CertificateException,
			SparkClientKeyException;

	/**
	 * 导出一个vprivate key
	 * 
	 * @throws CertificateException
	 * @throws SparkClientKeyException
	 */
	String exportPrivateKey(String keyID) throws CertificateException,
			SparkClientKeyException;

	/**
	 * No-argument form of exportPrivateKeys(String[]).
	 */
	String exportPrivateKeys() throws CertificateException,
			SparkClientKeyException;

	/**
	 * The String form also declares CertificateException; the certificate form below declares only
	 * JCEECMException.
	 */
	ICertificate getIssuerCertificate(String x509Certificate)
			throws JCEECMException, CertificateException;

	ICertificate getIssuerCertificate(java.security.cert.X509Certificate x509Certificate)
			throws JCEECMException;

}
