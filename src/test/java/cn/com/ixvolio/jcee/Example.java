package cn.com.ixvolio.jcee;

import cn.com.ixvolio.jcee.cm.impl.CertificateStore;
import cn.com.ixvolio.jcee.cm.impl.ICertificate;
import cn.com.ixvolio.jcee.cm.impl.PKCS10CertificationRequest;
import cn.com.ixvolio.jcee.common.impl.pkcs7.PKCS7Signature;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.util.encoders.Base64;

/**
 * The certificate library end to end: a key pair and request in the store, certified by a CA made
 * here, imported, then sign/verify, encrypt/decrypt and an envelope.
 * Run: mvn -B -q test-compile exec:java -Dexec.mainClass=cn.com.ixvolio.jcee.Example -Dexec.classpathScope=test
 */
public class Example {

    /** A small CA: an RSA key pair and its self-signed certificate. */
    public static class CA {
        public final KeyPair keys;
        public final X509Certificate cert;
        private long serial = 1;

        public CA(String dn) throws Exception {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keys = gen.generateKeyPair();
            cert = issue(dn, SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()), true, null);
        }

        /** Certifies the key of a PKCS#10 request with the request's subject. */
        public X509Certificate certify(PKCS10CertificationRequest request) throws Exception {
            return issue(request.getSubject().toString(), request.getSubjectPublicKeyInfo(), false, null);
        }

        public X509Certificate issue(String dn, SubjectPublicKeyInfo key, boolean ca, Extension extra) throws Exception {
            X500Name issuer = cert == null ? new X500Name(dn) : X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder b = new X509v3CertificateBuilder(issuer, BigInteger.valueOf(serial++),
                    new Date(now - 60000L), new Date(now + 365L * 86400000L), new X500Name(dn), key);
            JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
            b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
            b.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign
                    : KeyUsage.digitalSignature | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment));
            b.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(key));
            b.addExtension(Extension.authorityKeyIdentifier, false, cert == null
                    ? ext.createAuthorityKeyIdentifier(key) : ext.createAuthorityKeyIdentifier(cert));
            if (extra != null) {
                b.addExtension(extra);
            }
            return CertificateConverter.fromBinary(
                    b.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded());
        }
    }

    public static void main(String[] args) throws Exception {
        String pin = "123456";
        File file = File.createTempFile("jcee-store", ".json");
        file.delete();
        CertificateStore store = CertificateStore.getInstance(file.getPath());
        store.open();

        // 1. a key pair and its request (the private key stays in the store under the PIN)
        PKCS10CertificationRequest request = store.createPKCS10("CN=Alice,O=Example,C=CN", pin, "alice", "SM2");
        System.out.println("request:\n" + request.toPEMString());

        // 2. a CA certifies it; the store takes the certificate onto the pending key
        CA ca = new CA("CN=Example Root CA,O=Example,C=CN");
        X509Certificate issued = ca.certify(request);
        store.importCertificate(ca.cert);
        store.importCertificate(issued);
        store.save();
        ICertificate cert = store.getCertificate(issued);
        System.out.println("imported: " + cert.getSubjectDN() + " (" + cert.getAlgorithm() + ", alias " + cert.getAlias()
                + ") issued by " + store.getIssuerCertificate(issued).getCertificateName());

        // 3. sign and verify (PKCS#7 with the data attached)
        byte[] data = "pay 100 to Bob".getBytes("UTF-8");
        String p7 = Base64.toBase64String(cert.pkcs7(data, true, pin));
        System.out.println("PKCS#7 signature verifies: " + new PKCS7Signature().verify(p7));

        // 4. encrypt with the certificate, decrypt with the private key
        byte[] secret = cert.publicEncrypt("a secret".getBytes("UTF-8"));
        System.out.println("decrypted: " + new String(cert.privateDecrypt(secret, pin), "UTF-8"));

        // 5. seal an envelope to the certificate and open it
        byte[] envelope = cert.envelopeSeal("sealed letter".getBytes("UTF-8"));
        System.out.println("envelope opened: " + new String(cert.envelopeOpen(envelope, pin), "UTF-8"));
        file.delete();
    }
}
