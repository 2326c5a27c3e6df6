/*
 * Parses a PKCS#12 (PFX) blob directly with SpongyCastle's ASN.1 classes, without a KeyStore, to
 * extract a certificate and an EC private key. loadKeyStore first checks the PFX MAC with the
 * password, then builds one decryptor from that same password. It hands each content info to a
 * parser by its type: encryptedData contents go to parseCertificate and plain data contents go to
 * parsePrivateKey. The results are stored in fields and read back through the getters after
 * loading.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs12;

import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;
import cn.com.ixvolio.jcee.common.impl.key.SparkECPrivateKey;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.jcee.common.impl.utils.PrivateKeyBuilder;
import cn.com.ixvolio.jcee.common.impl.x509.SM2X509Certificate;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.pkcs.ContentInfo;
import org.spongycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.pkcs.Pfx;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.pkcs.SafeBag;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.operator.InputDecryptorProvider;
import org.spongycastle.operator.bc.BcDefaultDigestProvider;
import org.spongycastle.pkcs.PKCS12PfxPdu;
import org.spongycastle.pkcs.PKCS12SafeBag;
import org.spongycastle.pkcs.PKCS12SafeBagFactory;
import org.spongycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.spongycastle.pkcs.PKCSException;
import org.spongycastle.pkcs.bc.BcPKCS12MacCalculatorBuilderProvider;
import org.spongycastle.pkcs.bc.BcPKCS12PBEInputDecryptorProviderBuilder;

public class SM2Pfx {

    /**
     * Set from the last plain data content seen; null before loading or if the PFX has no such
     * content.
     */
    private ECPrivateKey privateKey;
    /**
     * Holds the last certificate bag decoded, which comes from the last encryptedData content.
     */
    private X509Certificate x509Certificate;
    private String algorithm = "SM2";
    /**
     * Never cleared, so the certificates from every load on this instance accumulate here in parse
     * order.
     */
    private List<X509Certificate> certificateList = new ArrayList();

    public void loadKeyStore(byte[] pfxBinary, char[] password) throws KeyStoreException {
        Pfx pfx = Pfx.getInstance(pfxBinary);
        PKCS12PfxPdu pdu = new PKCS12PfxPdu(pfx);
        BcPKCS12MacCalculatorBuilderProvider macCalcProviderBuilder = new BcPKCS12MacCalculatorBuilderProvider(BcDefaultDigestProvider.INSTANCE);
        try {
            // A failed MAC check means the password does not match. The exception raised here is
            // rewrapped by the catch below.
            if (!pdu.isMacValid(macCalcProviderBuilder, password)) {
                throw new Exception("invalid password!");
            }
            ContentInfo[] contentInfos = pdu.getContentInfos();
            BcPKCS12PBEInputDecryptorProviderBuilder idpBuilder = new BcPKCS12PBEInputDecryptorProviderBuilder();
            // One decryptor built from the password serves both certificate and key decryption.
            InputDecryptorProvider inputDecryptorProvider = idpBuilder.build(password);
            for (ContentInfo contentInfo : contentInfos) {
                ASN1ObjectIdentifier oid = contentInfo.getContentType();
                if (oid.equals(PKCSObjectIdentifiers.encryptedData)) {
                    x509Certificate = parseCertificate(contentInfo, inputDecryptorProvider);
                } else if (oid.equals(PKCSObjectIdentifiers.data)) {
                    privateKey = parsePrivateKey(contentInfo, inputDecryptorProvider);
                }
            }
        } catch (Exception e) {
            // Every failure, including parsing and decryption errors, surfaces as a
            // KeyStoreException that carries only the original message, not the cause.
            throw new KeyStoreException("fail to load key store, cause:" + e.getMessage());

        }
    }

    public List<X509Certificate> getCertificateList() {
        return certificateList;
    }

    public ECPrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }

    private X509Certificate parseCertificate(ContentInfo contentInfo, InputDecryptorProvider inputDecryptorProvider) throws PKCSException, IOException, CertificateException {
        X509Certificate x509Certificate = null;
        // The factory decrypts the encryptedData content with the password-derived decryptor and
        // splits it into safe bags.
        PKCS12SafeBagFactory factory = new PKCS12SafeBagFactory(contentInfo, inputDecryptorProvider);
        PKCS12SafeBag[] safeBags = factory.getSafeBags();
        for (PKCS12SafeBag sfb : safeBags) {
            // Bags of other types in this content are skipped. Each certificate bag is added to
            // certificateList, and the last one is returned, or null if there is none.
            if (sfb.getType().equals(PKCSObjectIdentifiers.certBag)) {
                X509CertificateHolder certificateHolder = (X509CertificateHolder) sfb.getBagValue();
                // The DER bytes of the bag's certificate are turned by CertificateConverter into
                // the X509Certificate returned here.
                x509Certificate = CertificateConverter.fromBinary(certificateHolder.getEncoded());
                certificateList.add(x509Certificate);
            }
        }
        return x509Certificate;
    }

    private ECPrivateKey parsePrivateKey(ContentInfo contentInfo, InputDecryptorProvider inputDecryptorProvider) throws PKCSException, IOException, InvalidKeyException {
        // The data content is an OCTET STRING holding a SEQUENCE of safe bags. Only the first bag
        // is read, and its value must parse as an EncryptedPrivateKeyInfo, so a key stored in any
        // later bag is not picked up.
        SafeBag sb = SafeBag.getInstance(ASN1Sequence.getInstance(((ASN1OctetString) contentInfo.getContent()).getOctets()).getObjectAt(0));
        EncryptedPrivateKeyInfo encInfo = EncryptedPrivateKeyInfo.getInstance(sb.getBagValue());
        PKCS8EncryptedPrivateKeyInfo pkcs8EncryptedPrivateKeyInfo = new PKCS8EncryptedPrivateKeyInfo(encInfo);
        // Decryption uses the same password-derived decryptor as the certificates and yields an
        // unencrypted PKCS#8 PrivateKeyInfo.
        PrivateKeyInfo privateKeyInfo = pkcs8EncryptedPrivateKeyInfo.decryptPrivateKeyInfo(inputDecryptorProvider);
        // The DER encoding of that PrivateKeyInfo is handed to PrivateKeyBuilder to obtain the EC
        // key.
        SparkECPrivateKey sparkECPrivateKey = PrivateKeyBuilder.buildSparkECPrivateKey(privateKeyInfo.getEncoded());
        return sparkECPrivateKey.getECPrivateKey();
    }

    /**
     * Manual run that reads a PFX file fully into memory, loads it and casts the certificate and
     * its public key to the SM2 classes. It prints only an empty line.
     */
    public static void main(String[] args) throws Exception {
        String sm2PfxFile = "/Users/demo/Documents/test/sample.pfx";
        String password = "<pfx-password>";
        byte[] sm2PfxBinary = IOUtils.toByteArray(new FileInputStream(sm2PfxFile));
        SM2Pfx sm2Pfx = new SM2Pfx();
        sm2Pfx.loadKeyStore(sm2PfxBinary, password.toCharArray());
        SM2X509Certificate x509Certificate = (SM2X509Certificate) sm2Pfx.getX509Certificate();
        SM2BCPublicKey publicKey = (SM2BCPublicKey)x509Certificate.getPublicKey();
        System.out.println();
    }
}
