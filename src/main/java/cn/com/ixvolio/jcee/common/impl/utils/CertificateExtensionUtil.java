/*
 * Reads key identifiers out of X.509 certificates, or derives them from public keys. Certificates
 * given as strings are first built by CertificateBuilder. Both identifier lookups then go through
 * getSubjectOrAuthorityKeyIdentifier, which chooses a parse path from the byte length of the
 * extension value. When a subject key identifier cannot be read, it is computed as the SHA-1 of
 * the subjectPublicKey bits. Before that, SM2 keys are turned into a BCECPublicKey built from
 * ECDomainParametersHelper so that they encode as a SubjectPublicKeyInfo. The class keeps no
 * state, and main reads the basicConstraints extension of an embedded certificate and prints
 * whether it is marked as a CA.
 */
package cn.com.ixvolio.jcee.common.impl.utils;

import cn.com.ixvolio.jcee.common.impl.key.ECDomainParametersHelper;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.spongycastle.asn1.ASN1Boolean;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.DLSequence;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA1Digest;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.x509.extension.X509ExtensionUtil;

/**
 * 证书扩展信息工具类
 */
public class CertificateExtensionUtil {

    /**
     * 获取授权密钥标示
     *
     * @param cert 证书
     * @return 二进制格式的授权密钥标示
     * @throws IOException         异常
     * @throws CertificateException 异常
     */
    public static byte[] getAuthorityKeyIdentifier(String cert)
            throws IOException, CertificateException {
        // The String overloads throw CertificateException from this build step, before any
        // extension is read.
        X509Certificate x509Certificate = CertificateBuilder
                .buildCertificate(cert);
        return getAuthorityKeyIdentifier(x509Certificate);
    }

    /**
     * 获取授权密钥标示
     *
     * @param cert 证书
     * @return 二进制格式的授权密钥标示
     * @throws IOException 异常
     */
    public static byte[] getAuthorityKeyIdentifier(X509Certificate cert)
            throws IOException {
        return getSubjectOrAuthorityKeyIdentifier(cert,
                "2.5.29.35");
    }

    /**
     * 获取主体密钥标示
     *
     * @param cert 证书
     * @return 二进制格式的主体密钥标示
     * @throws IOException         异常
     * @throws CertificateException 异常
     */
    public static byte[] getSubjectKeyIdentifier(String cert)
            throws IOException, CertificateException {
        X509Certificate x509Certificate = CertificateBuilder
                .buildCertificate(cert);
        return getSubjectKeyIdentifier(x509Certificate);
    }

    /**
     * 获取主体密钥标示
     *
     * @param cert 证书
     * @return 二进制格式的主体密钥标示
     * @throws IOException 异常
     */
    public static byte[] getSubjectKeyIdentifier(X509Certificate cert)
            throws IOException {
        byte[] keyID;
        try {
            keyID = getSubjectOrAuthorityKeyIdentifier(cert,
                    "2.5.29.14");
        } catch (Exception e) {
            // Any failure, not only a missing extension, lands here, including a
            // ClassCastException from an unexpected layout. The identifier is then the computed
            // SHA-1 of the certificate's public key rather than the bytes stored in the
            // certificate.
            keyID = getKeyIdentifier(cert.getPublicKey());
        }
        return keyID;
    }

    /**
     * 获取公钥信息
     *
     * @param publicKey 公钥
     * @return 公钥信息
     * @throws InvalidKeyException 异常
     */
    public static SubjectPublicKeyInfo getSubjectPublicKeyInfo(PublicKey publicKey)
            throws InvalidKeyException {
        try {
            final SubjectPublicKeyInfo subjectPublicKeyInfo;
            // The name match is exact and case-sensitive, so only "SM2" takes the conversion path
            // and every other key is encoded as it is.
            if (publicKey.getAlgorithm().equals("SM2")) {
                final BCECPublicKey sm2PublicKey;
                if (publicKey instanceof SM2BCPublicKey) {
                    final ECPoint sm2PublicQ = ((SM2BCPublicKey) publicKey).getQ();
                    ECPublicKeyParameters parameters = new ECPublicKeyParameters(
                            sm2PublicQ, ECDomainParametersHelper.getECDomainParameters());
                    // Rebuilds the point Q as a BCECPublicKey with the shared SM2 domain
                    // parameters and algorithm name, so that getEncoded yields a full
                    // SubjectPublicKeyInfo carrying those parameters.
                    sm2PublicKey = new BCECPublicKey(ECDomainParametersHelper.getSM2Algorithm(), parameters, ECDomainParametersHelper.getECParameterSpec(), BouncyCastleProvider.CONFIGURATION);
                } else if (publicKey instanceof BCECPublicKey) {
                    sm2PublicKey = (BCECPublicKey) publicKey;
                } else {
                    throw new InvalidKeyException("unsupported sm2 public key: "
                            + publicKey.getClass().getName());
                }
                // The encoding must be a DER SEQUENCE, because the cast below fails on anything
                // else and that failure is caught at the end of the method.
                ASN1InputStream derInputStream = new ASN1InputStream(sm2PublicKey.getEncoded());
                ASN1Primitive object = derInputStream.readObject();
                subjectPublicKeyInfo = SubjectPublicKeyInfo
                        .getInstance((ASN1Sequence) object);
            } else {
                // Non-SM2 keys rely on their own getEncoded being a SubjectPublicKeyInfo SEQUENCE.
                ASN1InputStream derInputStream = new ASN1InputStream(publicKey.getEncoded());
                ASN1Primitive object = derInputStream.readObject();
                subjectPublicKeyInfo = SubjectPublicKeyInfo
                        .getInstance((ASN1Sequence) object);
            }
            return subjectPublicKeyInfo;
        } catch (Exception e) {
            // Every failure, including the unsupported-key InvalidKeyException thrown above, is
            // rethrown as a new InvalidKeyException that keeps only the original message.
            throw new InvalidKeyException("fail to get subject public key info,cause:"
                    + e.getMessage());
        }
    }

    /**
     * 获取公钥标识
     *
     * @param publicKeyInfo 公钥信息
     * @return 公钥标识
     * @throws IOException IO异常
     */
    public static byte[] getKeyIdentifier(SubjectPublicKeyInfo publicKeyInfo)
            throws IOException {
        try {
            Digest digest = new SHA1Digest();
            final byte[] resBuf = new byte[digest.getDigestSize()];

            // getBytes returns the BIT STRING content without its tag, length or unused-bits
            // octet, so the digest covers only the key material itself.
            byte[] bytes = publicKeyInfo.getPublicKeyData().getBytes();
            digest.update(bytes, 0, bytes.length);
            // SHA1Digest always produces 20 bytes, so every identifier computed here is 20 bytes
            // long.
            digest.doFinal(resBuf, 0);
            // Wrapping the digest in a DEROctetString and reading getOctets hands back the same 20
            // digest bytes.
            DEROctetString octKeyIdentifier = new DEROctetString(resBuf);
            return octKeyIdentifier.getOctets();
        } catch (Exception e) {
            throw new IOException("failed to get subject key identifier", e);
        }
    }

    /**
     * 获取公钥标识
     *
     * @param publicKey 公钥信息
     * @return 公钥标识
     * @throws IOException IO异常
     */
    public static byte[] getKeyIdentifier(PublicKey publicKey) throws IOException {
        try {
            // This is the same digest as the SubjectPublicKeyInfo overload, applied after
            // converting the key. An InvalidKeyException from the conversion becomes the cause of
            // the IOException.
            SubjectPublicKeyInfo publicKeyInfo = getSubjectPublicKeyInfo(publicKey);
            Digest digest = new SHA1Digest();
            final byte[] resBuf = new byte[digest.getDigestSize()];

            byte[] bytes = publicKeyInfo.getPublicKeyData().getBytes();
            digest.update(bytes, 0, bytes.length);
            digest.doFinal(resBuf, 0);
            DEROctetString octKeyIdentifier = new DEROctetString(resBuf);
            return octKeyIdentifier.getOctets();
        } catch (Exception e) {
            throw new IOException("failed to get subject key identifier", e);
        }
    }

    /**
     * 获取主体标示或授权标示
     *
     * @param cert      证书
     * @param extension 扩展信息OID
     * @return 二进制格式的主体密钥标示或授权密钥标示
     * @throws IOException IO异常
     */
    public static byte[] getSubjectOrAuthorityKeyIdentifier(
            X509Certificate cert, String extension) throws IOException {
        // Null when the certificate lacks the extension: an IOException then.
        // getSubjectKeyIdentifier catches it; getAuthorityKeyIdentifier passes it on.
        byte[] extensionValue = cert.getExtensionValue(extension);
        if (extensionValue == null) {
            throw new IOException("the certificate has no extension " + extension);
        }
        DEROctetString keyId;
        // The length of the DER OCTET STRING returned by getExtensionValue selects the layout, and
        // the fixed cases assume a 20-byte key identifier.
        switch (extensionValue.length) {
            // 24 is a 2-byte outer OCTET STRING header plus an inner OCTET STRING of 2 + 20 bytes,
            // which is a plain subjectKeyIdentifier.
            case 24:
                ASN1OctetString oct = (ASN1OctetString) ASN1Primitive
                        .fromByteArray(extensionValue);
                keyId = (DEROctetString) DEROctetString.fromByteArray(oct
                        .getOctets());
                break;
            // 31 is a whole Extension SEQUENCE: a 2-byte header, a 5-byte OID and the 24-byte
            // value of case 24. Element 1 is that OCTET STRING, which holds only while no critical
            // flag sits before it.
            case 31:
                DLSequence dlSequence = (DLSequence) ASN1Primitive
                        .fromByteArray(extensionValue);
                DEROctetString derTag = (DEROctetString) dlSequence
                        .getObjectAt(1);
                keyId = (DEROctetString) DEROctetString.fromByteArray(derTag
                        .getOctets());
                break;
            // 26 is 2 + a SEQUENCE of (2 + a [0] tag of 2 + 20 bytes), which is an
            // authorityKeyIdentifier holding only keyIdentifier. The key id is the content of the
            // [0] tagged object.
            case 26:
                ASN1OctetString temValue = (ASN1OctetString) ASN1Primitive
                        .fromByteArray(extensionValue);
                dlSequence = (DLSequence) ASN1Primitive.fromByteArray(temValue
                        .getOctets());
                DERTaggedObject taggedObject = (DERTaggedObject) dlSequence
                        .getObjectAt(0);
                keyId = (DEROctetString) taggedObject.getObject();
                break;
            // 33 is an Extension SEQUENCE wrapping the case-26 value: 2 + a 5-byte OID + 26.
            case 33:
                dlSequence = (DLSequence) ASN1Primitive.fromByteArray(extensionValue);
                derTag = (DEROctetString) dlSequence.getObjectAt(1);
                dlSequence = (DLSequence) ASN1Primitive.fromByteArray(derTag
                        .getOctets());
                taggedObject = (DERTaggedObject) dlSequence.getObjectAt(0);
                keyId = (DEROctetString) taggedObject.getObject();
                break;
            // Other lengths, such as an authorityKeyIdentifier that also carries issuer and
            // serial, are read as an extnValue SEQUENCE, first bare, then inside an OCTET STRING.
            // Only ClassCastException triggers the second attempt, and keyIdentifier must be the
            // first element. A subjectKeyIdentifier that is not 20 bytes long is an OCTET STRING
            // inside the OCTET STRING.
            default:
                try {
                    taggedObject = (DERTaggedObject) ((DLSequence) ASN1Primitive
                            .fromByteArray(extensionValue)).getObjectAt(0);
                    keyId = (DEROctetString) taggedObject.getObject();
                } catch (ClassCastException e) {
                    temValue = (ASN1OctetString) ASN1Primitive
                            .fromByteArray(extensionValue);
                    ASN1Primitive inner = ASN1Primitive.fromByteArray(temValue.getOctets());
                    if (inner instanceof ASN1OctetString) {
                        return ((ASN1OctetString) inner).getOctets();
                    }
                    dlSequence = (DLSequence) inner;
                    taggedObject = (DERTaggedObject) dlSequence.getObjectAt(0);
                    keyId = (DEROctetString) taggedObject.getObject();
                }
                break;
        }
        // keyId's octets are the bare identifier bytes, without tag or length.
        return keyId.getOctets();
    }


    public static void main(String[] args) throws Exception {
        String certificate = "MIIDwjCCAyugAwIBAgINAIxL8x1B2SQBp2/PmTANBgkqhkiG9w0BAQUFADB5MQswCQYDVQQGEwJDTjEQMA4GA1UEBxMHSmlhbmdTdTESMBAGA1UEChMJU1lBTiBUZWNoMRAwDgYDVQQLEwdTdXBwb3J0MQ8wDQYDVQQDEwZURVNUQ0ExITAfBgNVBC0TGDEyOTE5NTgyMjVVNEQwMUI3RDE0NzlGQzAeFw0xNDA1MjgxNjAwMDBaFw0xNzAzMTcxNjAwMDBaMIGDMQswCQYDVQQGEwJDTjEKMAgGA1UEKhMBRDEiMCAGBFUELRETGEU3NkVCQjUxN0EyNThDNjJEMERGNUYxMTENMAsGA1UEChMEU3lhbjEMMAoGA1UECxMDRGV2MScwJQYDVQQDHh4AQQBuAGQAcgBvAGkAZAAgAEEAcABwACBfAFPRgAUwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALxunjkTFtOooqlkOgRwVZfboUA8EzWUVZ0pHditWiwnVhfNXVkKxO7gCE1B+U3DoDXZi/ucDF2sWxWma+WDbx5ZMT93MGM04xzzXZXCBpW4U4HqXPCvl1AlklzVEVd0RJu6Umv4KzLMX9PrBz92viuOEuLSwEW7ZCgxN6da3q+zAgMBAAGjggFBMIIBPTAJBgNVHRMEAjAAMCEGCWCGSAGG+EIBDQQUFhJORVRPTkUgY2VydGlmaWNhdGUwHQYDVR0OBBYEFFS3Ma82RwXVJ5n61/YpIgTmldxzMIGrBgNVHSMEgaMwgaCAFD4pkAnZzjs2p40h/JpErSWetk11oX2kezB5MQswCQYDVQQGEwJDTjEQMA4GA1UEBxMHSmlhbmdTdTESMBAGA1UEChMJU1lBTiBUZWNoMRAwDgYDVQQLEwdTdXBwb3J0MQ8wDQYDVQQDEwZURVNUQ0ExITAfBgNVBC0TGDEyOTE5NTgyMjVVNEQwMUI3RDE0NzlGQ4IJALXgqD3TaX8zMAsGA1UdDwQEAwIE8DAzBgNVHSUELDAqBggrBgEFBQcDAgYIKwYBBQUHAwQGCCsGAQUFBwMIBgorBgEEAYI3CgMEMA0GCSqGSIb3DQEBBQUAA4GBAB8Qt44gKykohOmEa023UezvNaz5Ne1ugk0Lali5GC1HKQu8StQcR1pzaJXvpm+o73HWk8M1L1CDoJpQfq60vdbnundCZe+zmPTXPsTyoNiNxw3NTJ0reVRG7r4LFX1en/Zs6uaAIU2EiC4S4vEAHckzN3Oj3Bfa0azW5PakW3X2";

        byte[] basicConstraintsBinary = CertificateConverter.fromBase64(certificate).getExtensionValue("2.5.29.19");
        final ASN1Sequence basicConstraints = (ASN1Sequence) X509ExtensionUtil.fromExtensionValue(basicConstraintsBinary);
        //basicConstraints为空时不是CA证书
        if (basicConstraints.size() < 1) {
            System.out.println("not ca");
            System.exit(0);
        }
        ASN1Encodable isCA = basicConstraints.getObjectAt(0);//返回是否为CA证书
        boolean isCACert = false;
        // cA is DEFAULT FALSE, so DER leaves it out when false. The first element, if any, is then
        // the pathLenConstraint INTEGER, and isCACert stays false.
        if (isCA instanceof ASN1Boolean)
            isCACert = isCA.equals(ASN1Boolean.TRUE);
        else {
            ASN1Encodable pathLenConstraint = basicConstraints.getObjectAt(1);
            if (pathLenConstraint instanceof ASN1Boolean)
                Boolean.valueOf(pathLenConstraint.equals(ASN1Boolean.TRUE));
        }

        // Prints true only when the first element is an ASN1Boolean equal to TRUE.
        System.out.println(isCACert);
    }
}
