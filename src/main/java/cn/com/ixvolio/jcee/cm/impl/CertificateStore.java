/*
 * Keeps certificates and PIN-encrypted private keys in one JSON file, both keyed by an id that
 * PublicKeyAliasUtil derives from the public key. Callers get the store through getInstance, call
 * open to load and check the file, change the in-memory entity through the nested
 * QueryAccelerator, and call save to write it back. The entity lives in a static field that
 * QueryAccelerator reads directly, so open must come before any lookup, import, delete or export.
 * open verifies a digest of each map before accepting the file, and save recomputes both digests.
 * Exports serialize the selected keys with their certificate serials and encrypt the JSON with
 * SparkClientKeyCipher.
 */
package cn.com.ixvolio.jcee.cm.impl;

import cn.com.ixvolio.jcee.cm.cipher.SparkClientKeyCipher;
import cn.com.ixvolio.jcee.cm.cipher.SparkClientKeyException;
import cn.com.ixvolio.jcee.cm.exception.InvalidCertificateStoreException;
import cn.com.ixvolio.jcee.cm.exception.InvalidPinException;
import cn.com.ixvolio.jcee.cm.exception.JCEECMException;
import cn.com.ixvolio.jcee.common.impl.asn1.SM2BCPrivateKey;
import cn.com.ixvolio.jcee.common.impl.key.ECDomainParametersHelper;
import cn.com.ixvolio.jcee.common.impl.key.PKCS5PBES2;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;
import cn.com.ixvolio.jcee.common.impl.pkcs10.PKCS10CertificateRequestBuilder;
import cn.com.ixvolio.jcee.common.impl.pkcs12.PKIKeyStore;
import cn.com.ixvolio.jcee.common.impl.security.ECKeyPairGenerator;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateExtensionUtil;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateStandardizedUtil;
import cn.com.ixvolio.jcee.exception.JCEEException;
import cn.com.ixvolio.jcee.utils.MessageDigestUtil;
import cn.com.ixvolio.jcee.utils.StringConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.crypto.AsymmetricCipherKeyPair;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.util.encoders.Base64;

/**
 * Store instances share the static path and entity below, so replacing the instance rebinds state
 * for every holder of an older reference.
 */
public class CertificateStore implements ICStore {

    public final static String JCEE = "JCEE";

    private static CertificateStore instance = null;

    /**
     * The path of the current file; getInstance compares against it and save writes to it.
     */
    private static String storePath = null;

    /**
     * Parsed store, null until open runs; every QueryAccelerator method dereferences it.
     */
    private static CertificateStoreEntity storeEntity = null;

    /**
     * Per instance, so a new instance from getInstance starts unopened and its open re-reads the
     * file.
     */
    private boolean fileOpened;

    /**
     * Only the path is recorded, and it goes into the static field, so building any instance
     * redirects save for all of them.
     */
    private CertificateStore(String builtInStoreName, String path) {
        storePath = path;
    }

    /**
     * The first call creates the instance under a class lock. Later calls reuse it for the same
     * path or replace it for a different one. For example, getInstance("a") then getInstance("b")
     * gives a fresh instance with storePath "b" and fileOpened false, which must be opened again.
     * The replacement branch takes no lock.
     */
    public static CertificateStore getInstance(String filePath) {
        if (instance == null) {
            synchronized (CertificateStore.class) {
                if (instance == null) {
                    instance = new CertificateStore(JCEE, filePath);
                }
            }
        } else {
            if (!storePath.equals(filePath)) {
                instance = new CertificateStore(JCEE, filePath);
            }
        }
        return instance;
    }

    /**
     * Does nothing once this instance has opened. Otherwise it reads the file, creating it empty
     * if absent, and parses it with the same Gson settings that save uses.
     */
    public void open() throws JCEECMException, InvalidCertificateStoreException {
        if (!fileOpened) {
            String storeString = readCertificateStore(storePath);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            storeEntity = gson.fromJson(storeString, CertificateStoreEntity.class);
            // Gson yields null for an empty file, so a newly created file becomes an empty store
            // with no digest check.
            if (storeEntity == null) {
                storeEntity = new CertificateStoreEntity();
            } else {
                Map<String, X509CertificateEntity> certificates = storeEntity.getCertificates();
                Map<String, PrivateKeyEntity> privateKeys = storeEntity.getPrivatekeys();
                // Both maps are re-serialized and digested exactly as save does, so any edit to
                // either map in the file changes a digest and fails the check below.
                String pubCode = MessageDigestUtil.digest(gson.toJson(certificates));
                String prvCode = MessageDigestUtil.digest(gson.toJson(privateKeys));
                try {
                    // Both stored digests must match. Either mismatch raises
                    // InvalidCertificateStoreException, and an entity without stored digests
                    // throws a NullPointerException here.
                    if (storeEntity.getVprvcode().equals(prvCode) && storeEntity.getVpubcode().equals(pubCode)) {
                        QueryAccelerator.getInstance().init();
                    } else {
                        throw new InvalidCertificateStoreException("the certificate __store was tampered.");
                    }
                } catch (CertificateException ex) {
                    throw new JCEECMException(ex);
                }
            }
            // Set only after verification. A failed check leaves this false so a later open
            // retries, although the static entity already holds the rejected data.
            fileOpened = true;
        }
    }


    /**
     * Overwrites the whole file at storePath with the current entity. It needs open first because
     * storeEntity is dereferenced. Text is written with the platform default charset, matching how
     * readCertificateStore reads it.
     */
    public void save() throws JCEECMException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(storePath);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Map<String, X509CertificateEntity> certificates = storeEntity.getCertificates();
            Map<String, PrivateKeyEntity> privateKeys = storeEntity.getPrivatekeys();
            String vccode = gson.toJson(certificates);
            String vpcode = gson.toJson(privateKeys);
            // Digests are stored before the entity is serialized, so the written file carries
            // values that open will accept.
            storeEntity.setVpubcode(MessageDigestUtil.digest(vccode));
            storeEntity.setVprvcode(MessageDigestUtil.digest(vpcode));
            String jsonStore = gson.toJson(storeEntity);
            outputStream.write(jsonStore.getBytes());
            outputStream.flush();
        } catch (FileNotFoundException e) {
            throw new JCEECMException("failed to save certificate store: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new JCEECMException("failed to save certificate store: " + e.getMessage(), e);
        } finally {
            // A failure while closing is only printed, so save can return normally after a close
            // error.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() {

    }

    /**
     * With no algorithm given, a 2048-bit RSA key is generated.
     */
    @Override
    public PKCS10CertificationRequest createPKCS10(String subject, String pin, String alias) throws JCEECMException {
        return createPKCS10(subject, pin, alias, "RSA");
    }

    @Override
    public PKCS10CertificationRequest createPKCS10(String subject, String pin, String alias, String algo) throws JCEECMException {
        // Only "SM2", in any case, selects SM2. Any other value, such as "EC", falls through to
        // RSA, and a null algo throws before the try blocks can wrap it.
        if (algo.equalsIgnoreCase("SM2")) {
            return createSM2PKCS10(subject, pin, alias);
        }
        return createRSAPKCS10(subject, pin, alias);
    }

    @Override
    public PKCS10CertificationRequest createRSAPKCS10(String subject, String pin, String alias) throws JCEECMException {
        return createRSAPKCS10(subject, pin, alias, 2048);
    }

    @Override
    public PKCS10CertificationRequest createRSAPKCS10(String subject, String pin, String alias, int keySize) throws JCEECMException {
        return createRSAPKCS10(subject, null, pin, alias, keySize);
    }

    /**
     * Generates an RSA pair and PBES2-encrypts the private key's encoding under the pin, stored as
     * hex. It builds a CSR signed by the new private key, then records the public key and the
     * encrypted key under one id. Nothing reaches the file until save.
     */
    @Override
    public PKCS10CertificationRequest createRSAPKCS10(String subject, List<Extension> extensions, String pin, String alias, int keySize) throws JCEECMException {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(keySize, new SecureRandom());
            KeyPair keyPair = keyPairGenerator.genKeyPair();
            PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();
            // A null pin throws here, and the catch below wraps it into JCEECMException like any
            // other failure.
            String ppPrivateKey = StringConverter.toHexadecimal(pkcs5PBES2.encrypt(keyPair.getPrivate().getEncoded(), pin.toCharArray()));

            X500Name x500Name = new X500Name(subject);
            CertificationRequest certificationRequest = PKCS10CertificateRequestBuilder.buildCertificationRequest(x500Name, extensions, keyPair.getPublic(), keyPair.getPrivate());
            PKCS10CertificationRequest pkcs10 = new PKCS10CertificationRequest(certificationRequest);
            String id = PublicKeyAliasUtil.getAlias(keyPair.getPublic());
            String value = new String(Base64.encode(keyPair.getPublic().getEncoded()));
            // Status 0 marks a pending request. getX509Certificates and the exports skip such
            // entries until an issued certificate with the same public key replaces the entry with
            // status 1. A null alias is stored as "".
            X509CertificateEntity cert = new X509CertificateEntity(id, (alias == null ? "" : alias), value, 0);
            PrivateKeyEntity prvKey = new PrivateKeyEntity(id, ppPrivateKey);
            // Time is stored as DateFormatUtil text here, while importCertificateAndPrivateKey
            // stores decimal milliseconds, so both formats can appear in the key map.
            String lastUpdateTime = DateFormatUtil.format(Calendar.getInstance().getTime());
            prvKey.setLastUpdateTime(lastUpdateTime);
            QueryAccelerator.getInstance().addX509CertificateAndPrivateKey(cert, prvKey);
            return pkcs10;

        } catch (Exception e) {

            // Covers key generation, subject parsing by X500Name and CSR building alike.
            throw new JCEECMException("failed to create pkcs10 request" + e.getMessage(), e);
        }

    }

    public PKCS10CertificationRequest createSM2PKCS10(String subject, String pin, String alias) throws JCEECMException {
        return createSM2PKCS10(subject, null, pin, alias);
    }

    /**
     * The curve pair comes from ECKeyPairGenerator and is wrapped as BC keys named "SM2" with the
     * helper's domain parameters; ecPrivateKey signs the CSR. The stored id and value instead come
     * from SM2BCPublicKey built from point Q, and the stored private key from SM2BCPrivateKey.
     */
    public PKCS10CertificationRequest createSM2PKCS10(String subject, List<Extension> extensions, String pin, String alias) throws JCEECMException {
        try {
            AsymmetricCipherKeyPair keyPair = ECKeyPairGenerator.generateKeyPair();
            ECPublicKeyParameters publicKeyParameters = (ECPublicKeyParameters) keyPair.getPublic();
            ECPrivateKeyParameters privateKeyParameters = (ECPrivateKeyParameters) keyPair.getPrivate();
            BCECPublicKey ecPublicKey = new BCECPublicKey("SM2", publicKeyParameters, BouncyCastleProvider.CONFIGURATION);
            BCECPrivateKey ecPrivateKey = new BCECPrivateKey("SM2", privateKeyParameters, ecPublicKey, ECDomainParametersHelper.getECParameterSpec(), BouncyCastleProvider.CONFIGURATION);

            SM2BCPrivateKey sm2BCPrivateKey = new SM2BCPrivateKey(ecPrivateKey, ecPublicKey);
            SM2BCPublicKey sm2BCPublicKey = new SM2BCPublicKey(ecPublicKey.getQ());

            X500Name x500Name = new X500Name(subject);
            CertificationRequest certificationRequest = PKCS10CertificateRequestBuilder.buildCertificationRequest(x500Name, extensions, ecPublicKey, ecPrivateKey);
            PKCS10CertificationRequest pkcs10 = new PKCS10CertificationRequest(certificationRequest);
            String id = PublicKeyAliasUtil.getAlias(sm2BCPublicKey);
            String value = new String(Base64.encode(sm2BCPublicKey.getEncoded()));
            X509CertificateEntity cert = new X509CertificateEntity(id, (alias == null ? "" : alias), value, 0);

            PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();
            // Encryption happens after the CSR is built, so a null pin fails only after signing.
            String ppPrivateKey = StringConverter.toHexadecimal(pkcs5PBES2.encrypt(sm2BCPrivateKey.getEncoded(), pin.toCharArray()));
            PrivateKeyEntity prvKey = new PrivateKeyEntity(id, ppPrivateKey);
            String lastUpdateTime = DateFormatUtil.format(Calendar.getInstance().getTime());
            prvKey.setLastUpdateTime(lastUpdateTime);
            QueryAccelerator.getInstance().addX509CertificateAndPrivateKey(cert, prvKey);
            return pkcs10;

        } catch (Exception e) {
            e.printStackTrace();
            throw new JCEECMException("failed to create pkcs10 request" + e.getMessage(), e);
        }
    }

    @Override
    public PKCS10CertificationRequest createPKCS10(String subject, String pin, X509Certificate x509Certificate) {

        return null;
    }

    @Override
    public ICertificate getIssuerCertificate(String x509Certificate) throws JCEECMException, CertificateException {
        java.security.cert.X509Certificate cert = CertificateConverter.fromBase64(x509Certificate);
        return getIssuerCertificate(cert);


    }

    /**
     * Finds the issuer by using the hex of the certificate's Authority Key Identifier as a store
     * id. It returns null when no entry has that id, or when extraction throws IOException, which
     * is printed rather than raised.
     */
    @Override
    public ICertificate getIssuerCertificate(java.security.cert.X509Certificate x509Certificate) throws JCEECMException {
        X509Certificate trustedCert = null;
        String alias = null;
        try {
            alias = StringConverter.toHexadecimal(CertificateExtensionUtil.getAuthorityKeyIdentifier(x509Certificate));
            trustedCert = QueryAccelerator.getInstance().getCertificate(alias);
        } catch (IOException e) {

            e.printStackTrace();
        }

        return trustedCert;
    }


    @Override
    public void importCertificate(ICertificate jceeX509Certificate) throws CertificateException {
        String id = PublicKeyAliasUtil.getAlias(jceeX509Certificate.getX509Certificate());
        String alias = jceeX509Certificate.getAlias();
        String name = alias == null ? jceeX509Certificate.getCertificateName() : alias;
        X509CertificateEntity entity = new X509CertificateEntity(id, name, jceeX509Certificate.toBase64String(), 1);
        if (jceeX509Certificate.getExtension() != null) {
            entity.setExtension(jceeX509Certificate.getExtension());
        }
        QueryAccelerator.getInstance().addX509Certificate(entity);
    }

    @Override
    public void importCertificate(java.security.cert.X509Certificate x509Certificate) throws CertificateException, JCEECMException {
        String id = PublicKeyAliasUtil.getAlias(x509Certificate.getPublicKey());
        ICertificate jceeX509Certificate = getCertificate(id);
        String certAlias = jceeX509Certificate != null
                ? jceeX509Certificate.getAlias()
                : this.getCommonName(CertificateStandardizedUtil.getSubject(CertificateConverter.toBase64String(x509Certificate)));
        X509CertificateEntity entity = new X509CertificateEntity(id, certAlias, CertificateConverter.toBase64String(x509Certificate), 1);
        QueryAccelerator.getInstance().addX509Certificate(entity);

    }

    @Override
    public void importCertificateAndPrivateKey(java.security.cert.X509Certificate x509Certificate, String ppPrivateKey, Date lastUpdateTime) throws CertificateException {
        // A null alias makes the common name the alias; a null date throws before anything is
        // stored.
        importCertificateAndPrivateKey(x509Certificate, null, ppPrivateKey, lastUpdateTime.getTime());
    }

    @Override
    public void importCertificateAndPrivateKey(java.security.cert.X509Certificate x509Certificate, String alias, String ppPrivateKey, Date lastUpdateTime) throws CertificateException {
        importCertificateAndPrivateKey(x509Certificate, alias, ppPrivateKey, lastUpdateTime.getTime());
    }

    /**
     * Builds a status-1 entity from the certificate. It stores the key beside it when one is
     * given; otherwise it updates only the certificate entry.
     */
    @Override
    public void importCertificateAndPrivateKey(java.security.cert.X509Certificate x509Certificate, String alias, String ppPrivateKey, long lastUpdateTime) throws CertificateException {
        String id = PublicKeyAliasUtil.getAlias(x509Certificate.getPublicKey());
        String certValue = CertificateConverter.toBase64String(x509Certificate);
        String certAlias;

        if (alias != null) {
            certAlias = alias;
        } else {
            certAlias = getCommonName(CertificateStandardizedUtil.getSubject(certValue));
        }
        X509CertificateEntity cert = new X509CertificateEntity(id, certAlias, certValue, 1);

        // Key text counts as present only when longer than 10 characters; null, "" or a short
        // value takes the certificate-only branch.
        if (ppPrivateKey != null && ppPrivateKey.length() > 10) {
            PrivateKeyEntity prvKey = new PrivateKeyEntity(id, ppPrivateKey);
            // Stored as decimal milliseconds, for example 1000 becomes "1000".
            prvKey.setLastUpdateTime(String.valueOf(lastUpdateTime));
            QueryAccelerator.getInstance().addX509CertificateAndPrivateKey(cert, prvKey);
        } else {
            try {
                ICertificate oldCert = QueryAccelerator.getInstance().getCertificate(id);
                // The certificate-only path never overwrites an entry that has an extension, so
                // data attached through importCertificate(ICertificate) survives. An existing
                // private key under the id is kept in either case.
                if (oldCert == null || oldCert.getExtension() == null) {
                    QueryAccelerator.getInstance().addX509Certificate(cert);
                }
            } catch (JCEECMException e) {
                throw new CertificateException(e);
            }
        }

    }


    /**
     * Unwraps the enveloped key with the supplied key, the certificate's key algorithm name and
     * the pin. It re-encrypts the result with PBES2 under the same pin and imports it beside the
     * certificate with a null alias.
     */
    @Override
    public void importCertificateAndEnvelopedPrivateKey(java.security.cert.X509Certificate x509Certificate, byte[] envelopedKeyBlob, IPrivateKey privateKey, String pin, Date date) throws CertificateException, JCEECMException, InvalidPinException {
        //begin debug info
        System.out.println("==========  debug info begin ==========");
        System.out.println("enveloped key blob =" + new String(Base64.encode(envelopedKeyBlob)));
        System.out.println("public key Algo = " + x509Certificate.getPublicKey().getAlgorithm());
        System.out.println("==========  debug info end ==========");
        //end debug info
        try {
            byte[] encryptionPrivateKey = privateKey.decryptEnvelopedPrivateKey(x509Certificate.getPublicKey().getAlgorithm(), envelopedKeyBlob, pin);
            System.out.println("decrypt env key ok");
            PKCS5PBES2 pbes2 = new PKCS5PBES2();
            String ppEncryptionPrivateKey = StringConverter.toHexadecimal(pbes2.encrypt(encryptionPrivateKey, pin.toCharArray()));
            System.out.println("encrypt env encryption key ok");
            importCertificateAndPrivateKey(x509Certificate, ppEncryptionPrivateKey, date);
        } catch (JCEEException e) {
            throw new JCEECMException(e);
        } catch (InvalidKeyException e) {
            throw new JCEECMException(e);
        }

    }

    @Override
    public void updatePrivateKey(IPrivateKey privateKey) throws InvalidKeyException {
        // Only the package's PrivateKey class is accepted; another IPrivateKey implementation
        // fails this cast with ClassCastException.
        PrivateKey prvKey = (PrivateKey) privateKey;
        // A key is written back only after its pin has been changed; the certificate entry is not
        // touched.
        if (!prvKey.hasPinUpdated()) {
            throw new InvalidKeyException("invalid private key");
        }
        PrivateKeyEntity privateKeyEntity = new PrivateKeyEntity(prvKey.getKeyID(), prvKey.getPrivateKey());
        privateKeyEntity.setLastUpdateTime(privateKey.getLastUpdateTime());
        QueryAccelerator.getInstance().addPrivateKey(privateKeyEntity);
    }

    @Override
    public void importPrivateKey(String pkcs12, String pin, String newPIN, boolean withChain) throws JCEECMException, CertificateException {

        // Checked before the PKCS#12 data is parsed, so "12345" is rejected at once, whatever the
        // other arguments are.
        if (newPIN == null || newPIN.length() < 6) {
            throw new JCEECMException("new PIN cannot be null. and length must equal or longer than 6");
        }
        InputStream pfxStream;
        try {
            if (pkcs12 == null) {
                throw new Exception("pkcs12 cannot be null.");
            }
            // A null pin opens the PKCS#12 with an empty password.
            if (pin == null) {
                pin = "";
            }
            pfxStream = new ByteArrayInputStream(Base64.decode(pkcs12));
        } catch (Exception e) {
            throw new JCEECMException("fail to parse pkcs12 file. Error Message: " + e.getMessage());
        }
        java.security.cert.X509Certificate pCertificate;
        java.security.PrivateKey pPrivateKey;
        List<java.security.cert.X509Certificate> pCertificateChain;
        try {
            // Loaded with the "SC" provider, which is the spongycastle provider name.
            PKIKeyStore pkiKeyStore = new PKIKeyStore("PKCS12", "SC");
            pkiKeyStore.loadKeyStore(pfxStream, pin.toCharArray());
            pCertificate = pkiKeyStore.getCertificate();
            pPrivateKey = pkiKeyStore.getPrivateKey();
            pCertificateChain = pkiKeyStore.getCertificateChain();
        } catch (Exception e) {
            throw new JCEECMException("fail to load PKCS12 file with pin. Error Message: " + e.getMessage());
        }
        PKCS5PBES2 pkcs5PBES2 = new PKCS5PBES2();
        try {
            // The private key is re-encrypted under newPIN, not the PKCS#12 password, and dated
            // now.
            String ppKey = StringConverter.toHexadecimal(pkcs5PBES2.encrypt(pPrivateKey.getEncoded(), newPIN.toCharArray()));
            importCertificateAndPrivateKey(pCertificate, ppKey, new Date());
        } catch (Exception e) {
            throw new JCEECMException("fail to import pkcs12. Error Message: " + e.getMessage());
        }
        // The chain is imported only when it holds more than one certificate. The loop also
        // re-imports the end-entity certificate, which keeps its alias and key but loses any
        // extension. A chain of 3 makes 3 calls.
        if (withChain && pCertificateChain.size() > 1) {
            for (java.security.cert.X509Certificate c : pCertificateChain) {
                importCertificate(c);
            }
        }

    }

    @Override
    public List<ICertificate> getCertificate() throws JCEECMException {
        return QueryAccelerator.getInstance().getX509Certificates();
    }

    @Override
    public ICertificate getCertificate(java.security.cert.X509Certificate x509Certificate) throws JCEECMException {
        String xid = PublicKeyAliasUtil.getAlias(x509Certificate);
        return QueryAccelerator.getInstance().getCertificate(xid);
    }

    @Override
    public ICertificate getCertificate(String id) throws JCEECMException {
        return QueryAccelerator.getInstance().getCertificate(id);
    }

    @Override
    public void deleteCertificate(java.security.cert.X509Certificate x509Certificate) throws JCEECMException {
        String xid = PublicKeyAliasUtil.getAlias(x509Certificate);
        QueryAccelerator.getInstance().deleteCertificate(xid);
    }

    @Override
    public void deleteCertificate(AbstractX509Certificate x509Certificate) throws JCEECMException {
        String xid = PublicKeyAliasUtil.getAlias(x509Certificate.getX509Certificate());
        QueryAccelerator.getInstance().deleteCertificate(xid);
    }

    @Override
    public void deleteCertificate(String id) throws JCEECMException {
        QueryAccelerator.getInstance().deleteCertificate(id);
    }

    @Override
    public String exportPrivateKey(String keyID) throws CertificateException, SparkClientKeyException {
        Map<String, PrivateKeyEntity> privateKeyEntityMap = storeEntity.getPrivatekeys();
        Map<String, X509CertificateEntity> x509CertificateEntityMap = storeEntity.getCertificates();
        List<PrivateKeySerialEntity> privateKeySerialEntities = new ArrayList<>();
        PrivateKeyEntity pkEntity = privateKeyEntityMap.get(keyID);
        X509CertificateEntity pubEntity = x509CertificateEntityMap.get(keyID);
        if (pkEntity != null && pubEntity.getStatus() == 1) {
            // The serial is written in lowercase hex, for example 255 becomes "ff".
            String serial = CertificateConverter.fromBase64(pubEntity.getValue()).getSerialNumber().toString(16);
            PrivateKeySerialEntity extEntity = new PrivateKeySerialEntity(pkEntity, serial, pkEntity.getLastUpdateTime());
            privateKeySerialEntities.add(extEntity);
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String plainText = gson.toJson(privateKeySerialEntities);
        SparkClientKeyCipher cipher = new SparkClientKeyCipher();
        // The cipher key is the bytes of the clientKey field, as in exportPrivateKeys.
        cipher.initClientKey(clientKey.getBytes());
        return cipher.encrypt(plainText);
    }

    /**
     * A null array exports every key. Otherwise each id goes through the same filter as
     * exportPrivateKey; missing or pending ids are skipped, and duplicate ids are exported twice.
     */
    @Override
    public String exportPrivateKeys(String[] keyIDs) throws CertificateException, SparkClientKeyException {
        String result;
        if (keyIDs == null) {
            result = exportPrivateKeys();
        } else {

            Map<String, PrivateKeyEntity> privateKeyEntityMap = storeEntity.getPrivatekeys();
            Map<String, X509CertificateEntity> x509CertificateEntityMap = storeEntity.getCertificates();
            List<PrivateKeySerialEntity> privateKeySerialEntities = new ArrayList<>();
            for (String id : keyIDs) {
                PrivateKeyEntity pkEntity = privateKeyEntityMap.get(id);
                X509CertificateEntity pubEntity = x509CertificateEntityMap.get(id);
                if (pkEntity != null && pubEntity.getStatus() == 1) {
                    String serial = CertificateConverter.fromBase64(pubEntity.getValue()).getSerialNumber().toString(16);
                    PrivateKeySerialEntity extEntity = new PrivateKeySerialEntity(pkEntity, serial, pkEntity.getLastUpdateTime());
                    privateKeySerialEntities.add(extEntity);
                }
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String plainText = gson.toJson(privateKeySerialEntities);
            SparkClientKeyCipher cipher = new SparkClientKeyCipher();
            cipher.initClientKey(clientKey.getBytes());
            result = cipher.encrypt(plainText);
        }
        return result;
    }

    @Override
    public String exportPrivateKeys() throws CertificateException, SparkClientKeyException {
        Map<String, PrivateKeyEntity> privateKeyEntityMap = storeEntity.getPrivatekeys();
        String[] keyIDs = new String[privateKeyEntityMap.keySet().size()];
        String[] ids = privateKeyEntityMap.keySet().toArray(keyIDs);
        return exportPrivateKeys(ids);
    }

    /**
     * Creates an empty file when none exists, so the first open of a new path yields an empty
     * store instead of an error.
     */
    private String readCertificateStore(String csFilePath) throws JCEECMException {
        File store = new File(csFilePath);
        try {
            if (!store.exists()) {
                if (!store.createNewFile()) {
                    throw new JCEECMException("failed to init certificate store: " + csFilePath);
                }
            }
        } catch (IOException e) {
            throw new JCEECMException(e);
        }
        try (InputStream ins = new FileInputStream(store)) {
            return IOUtils.toString(ins);
        } catch (IOException e) {
            throw new JCEECMException("failed to init certificate store :" + e.getMessage(), e);
        }
    }


    /**
     * Splits the subject on commas and keeps the value of the last item starting with "CN=". For
     * "CN=a,O=b" it gives "a". Without a CN it takes the text after the first '=' of the last
     * item, so "C=CN,O=Org" gives "Org". An item with a leading space, such as " CN=x", does not
     * match.
     */
    private String getCommonName(String subject) {
        String commonName = null;
        String[] items = subject.split(",");
        for (String item : items) {
            if (item.startsWith("CN=")) {
                commonName = item.substring(3);
            }

        }
        if (commonName == null || commonName.equals("")) {
            String temp = items[items.length - 1];
            commonName = temp.substring(temp.indexOf("=") + 1);
        }
        return commonName;
    }


    /**
     * Reads and writes the outer static entity directly, so every call needs open to have run.
     * getInstance creates the singleton lazily without locking, and only reload swaps it under a
     * lock.
     */
    static class QueryAccelerator {
        private static QueryAccelerator instance;

        static QueryAccelerator getInstance() {
            if (instance == null) {
                instance = new QueryAccelerator();
            }
            return instance;
        }

        void init() throws CertificateException {
        }


        /**
         * Each listed certificate is paired with the private key entity under the same id, which
         * may be null.
         */
        public List<ICertificate> getX509Certificates() throws JCEECMException {
            List<ICertificate> certificateList = new ArrayList<ICertificate>();
            for (String key : storeEntity.getCertificates().keySet()) {
                X509CertificateEntity entity = storeEntity.getCertificates().get(key);
                if (entity.getStatus() == 1) {
                    X509Certificate x509Certificate = new X509Certificate(entity, getPrivateKey(key));
                    certificateList.add(x509Certificate);
                }
            }
            return certificateList;
        }

        void addX509Certificate(X509CertificateEntity entity) throws CertificateException {
            storeEntity.getCertificates().put(entity.getId(), entity);
        }

        /**
         * Removes the certificate and removes the private key only when the wrapper reports it
         * accessible. A key stored without a certificate entry is never removed here.
         */
        void deleteCertificate(String keyId) throws JCEECMException {
            X509Certificate rawX509Certificate = getCertificate(keyId);
            if (rawX509Certificate != null) {
                storeEntity.getCertificates().remove(keyId);
                if (rawX509Certificate.privateKeyAccessible) {
                    PrivateKeyEntity privateKeyEntity = getPrivateKey(keyId);
                    if (privateKeyEntity != null) {
                        storeEntity.getPrivatekeys().remove(keyId);
                    }
                }
            }
        }

        /**
         * Both entries go under the certificate's id; the private key entity's own id is not
         * compared with it.
         */
        void addX509CertificateAndPrivateKey(X509CertificateEntity entity, PrivateKeyEntity privateKey) throws CertificateException {
            storeEntity.getCertificates().put(entity.getId(), entity);
            storeEntity.getPrivatekeys().put(entity.getId(), privateKey);
        }

        /**
         * Keyed by the entity's own id, so it replaces any key under that id and leaves
         * certificates alone.
         */
        void addPrivateKey(PrivateKeyEntity privateKey) {
            storeEntity.getPrivatekeys().put(privateKey.getId(), privateKey);
        }

        /**
         * Returns null when no certificate entry exists; otherwise the wrapper gets the matching
         * key entity or null.
         */
        X509Certificate getCertificate(String keyId) throws JCEECMException {
            X509CertificateEntity entity = storeEntity.getCertificates().get(keyId);
            X509Certificate certificate;
            if (entity == null) {
                certificate = null;
            } else {
                PrivateKeyEntity pk = getPrivateKey(keyId);
                certificate = new X509Certificate(entity, pk);
            }
            return certificate;
        }

        PrivateKeyEntity getPrivateKey(String keyId) {
            return storeEntity.getPrivatekeys().get(keyId);
        }

        java.security.cert.X509Certificate getJavaX509Certificate(String keyId) throws JCEECMException, CertificateException {
            X509CertificateEntity entity = storeEntity.getCertificates().get(keyId);
            return entity == null ? null : CertificateConverter.fromBase64(entity.getValue());
        }

        /**
         * Creates and initializes a new singleton under the class lock; the outer entity is left
         * as it is.
         */
        void reload() throws CertificateException {
            synchronized (QueryAccelerator.class) {
                instance = new QueryAccelerator();
                instance.init();
            }
        }

        private QueryAccelerator() {
        }
    }

    /**
     * Its bytes, in the platform charset, initialize the export cipher in both export methods.
     */
    private final String clientKey = "CLIENT_KEY_PLACEHOLDER";
}
