/*
 * Builds a key alias as the hexadecimal form of the public key's identifier. The certificate
 * overloads just extract the public key and delegate to the PublicKey version.
 */
package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.common.impl.utils.CertificateExtensionUtil;
import cn.com.ixvolio.jcee.utils.StringConverter;

import java.security.PublicKey;

public class PublicKeyAliasUtil {

	public static String getAlias(X509Certificate cert) {
		return getAlias(cert.getX509Certificate().getPublicKey());
	}

	public static String getAlias(java.security.cert.X509Certificate cert) {
		return getAlias(cert.getPublicKey());
	}

	/**
	 * 创建公钥的别名，即公钥标识符的十六进制字符串
	 * 
	 * @return 公钥的别名，失败时为null
	 */
	public static String getAlias(java.security.PublicKey publicKey) {

		String alias = null;
		try {
			alias = StringConverter
					.toHexadecimal(CertificateExtensionUtil.getKeyIdentifier(publicKey));
		} catch (Exception ex) {
			// The failure is only printed, so callers such as PrivateKey's keyID receive null and
			// must cope with it.
			ex.printStackTrace();
		}
		return alias;
	}
}
