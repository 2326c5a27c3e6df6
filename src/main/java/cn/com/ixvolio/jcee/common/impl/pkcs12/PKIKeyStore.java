/*
 * Wraps a java.security KeyStore, by default a PKCS#12 store from the SpongyCastle provider, and
 * reads the key material of its key entries. loadKeyStore must run before any getter: it loads the
 * store and keeps the PIN, which getPrivateKey reuses to recover keys. Until the store is loaded,
 * the JDK KeyStore throws KeyStoreException from aliases(). Each getter walks the aliases in
 * enumeration order, looks only at key entries and ignores trusted-certificate entries.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs12;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * PKIX 标准证书密钥库解析
 */
public class PKIKeyStore {

    /**
     * Null until a constructor obtains an instance; every other method dereferences it.
     */
    private KeyStore keyStore = null;
    /**
     * Set by loadKeyStore and reused as the key password for every entry in getPrivateKey.
     */
    private char[] pin = null;

    public PKIKeyStore() {
        // Position 1 makes this provider the most preferred one for the whole JVM; if a provider
        // with the same name is already installed, the call changes nothing. initialize then asks
        // for it by its name "SC".
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        initialize();
    }

    /**
     * This constructor registers no provider and uses whatever is already installed. If the type
     * is not found, the error is printed and the store stays null.
     */
    public PKIKeyStore(String type) {
        try {
            keyStore = KeyStore.getInstance(type);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    public PKIKeyStore(String type, String provider) throws NoSuchProviderException {
        try {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            // A null type falls back to PKCS12. An unknown type prints the stack trace and leaves
            // keyStore null, while an unknown provider name propagates as NoSuchProviderException.
            keyStore = KeyStore.getInstance((type == null) ? "PKCS12" : type, provider);

        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        try {
            keyStore = KeyStore.getInstance("PKCS12", "SC");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载证书/密钥库
     */
    public void loadKeyStore(InputStream input, char[] pin) throws IOException, NoSuchAlgorithmException, CertificateException {
        this.pin = pin;
        keyStore.load(input, pin);
    }

    /**
     * 获取证书链
     */
    public List<X509Certificate> getCertificateChain() throws KeyStoreException {
        List<X509Certificate> chain = new ArrayList<>();
        Enumeration<String> enu = keyStore.aliases();
        while (enu.hasMoreElements()) {
            String alias = enu.nextElement();
            // Only key entries count, and their whole chains are appended one after another, so
            // two key entries with chains of 2 and 1 certificates give a list of 3.
            if (this.keyStore.isKeyEntry(alias)) {
                for (Certificate cert : this.keyStore.getCertificateChain(alias)) {
                    chain.add((X509Certificate) cert);
                }
            }
        }
        // An empty result is returned as null rather than as an empty list.
        if (chain.size() <= 0) chain = null;
        return chain;
    }

    /**
     * 获取证书
     */
    public X509Certificate getCertificate() throws KeyStoreException {
        Certificate cert = null;
        Enumeration<String> enu = keyStore.aliases();
        while (enu.hasMoreElements()) {
            String alias = enu.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                // Only the first key entry in alias order is used; the result is null when the
                // store has none.
                cert = keyStore.getCertificate(alias);
                break;
            }
        }
        return (X509Certificate) cert;
    }

    /**
     * 获取私钥
     */
    public PrivateKey getPrivateKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        PrivateKey prvKey = null;
        Enumeration<String> enu = keyStore.aliases();
        while (enu.hasMoreElements()) {
            String alias = enu.nextElement();
            if (!keyStore.isKeyEntry(alias)) continue;
            prvKey = (PrivateKey) keyStore.getKey(alias, pin);
            // Stops at the first key entry whose key is recovered with the stored PIN.
            if (prvKey != null) break;
        }
        return prvKey;
    }
}
