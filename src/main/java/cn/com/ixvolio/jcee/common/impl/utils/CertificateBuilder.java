package cn.com.ixvolio.jcee.common.impl.utils;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Same role as CertificateConverter.fromBase64, to which it hands on.
 */
public class CertificateBuilder {

    public static X509Certificate buildCertificate(String b64Certificate) throws CertificateException {
        return CertificateConverter.fromBase64(b64Certificate);
    }
}
