/*
 * Builds an OCSP request for one certificate, given either as a string or as a parsed
 * X509Certificate. The string form is parsed by CertificateBuilder and then takes the certificate
 * path. The hash algorithm, issuer name hash, key hash, serial number and requestor name are all
 * read from that one certificate, so no issuer certificate is passed in.
 */
package cn.com.ixvolio.jcee.common.impl.ocsp;

import cn.com.ixvolio.jcee.common.impl.utils.CertificateBuilder;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateExtensionUtil;
import cn.com.ixvolio.jcee.utils.MessageDigestUtil;

import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.ocsp.CertID;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cert.ocsp.CertificateID;
import org.spongycastle.cert.ocsp.OCSPException;
import org.spongycastle.cert.ocsp.OCSPReq;
import org.spongycastle.cert.ocsp.OCSPReqBuilder;

public class OCSPRequestCreator {
    /**
     * Parsing runs outside the try block of the certificate overload, so a bad string surfaces as
     * CertificateException and not as OCSPException.
     */
    public static OCSPReq buildOCSPRequest(String cert) throws OCSPException, CertificateException {
        return buildOCSPRequest(CertificateBuilder.buildCertificate(cert));
    }

    public static OCSPReq buildOCSPRequest(X509Certificate cert) throws OCSPException {
        try {
            // This identifier and the digest name on the next line must describe the same hash,
            // because the CertID declares the identifier while the bytes are computed with the
            // name.
            AlgorithmIdentifier hashAlgorithmIdentifier = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26"));
            String hashAlgorithm = "SHA1";
            // Hash issuerName
            X500Name issuer = X500Name.getInstance(cert.getIssuerX500Principal().getEncoded());
            byte[] issuerNameHash = MessageDigestUtil.digestToBinary(issuer.getEncoded(), hashAlgorithm);
            // Hash issuerKey
            byte[] issuerKeyHash = CertificateExtensionUtil.getAuthorityKeyIdentifier(cert);
            CertID certID = new CertID(
                    hashAlgorithmIdentifier,
                    new DEROctetString(issuerNameHash),
                    new DEROctetString(issuerKeyHash),
                    new ASN1Integer(new BigInteger(cert.getSerialNumber().toByteArray())));

            CertificateID certificateID = new CertificateID(certID);
            // The requestor name is the subject of the certificate being checked, rebuilt from its
            // string form.
            X500Name requesterName = new X500Name(cert.getSubjectX500Principal().getName());

            OCSPReqBuilder builder = new OCSPReqBuilder();
            builder.addRequest(certificateID);
            builder.setRequestorName(requesterName);

            return builder.build();
        } catch (Exception e) {
            // Every failure in the build leaves as an OCSPException with the original exception
            // attached as its cause.
            throw new OCSPException("failed to build ocsp request", e);
        }
    }
}
