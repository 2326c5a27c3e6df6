/*
 * Mutable holder pairing a Spongy Castle EC private key with a public key. Nothing ties the two
 * together, and either stays null until set.
 */
package cn.com.ixvolio.jcee.common.impl.key;

import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

public class SparkECPrivateKey {
    private BCECPrivateKey privateKey;
    /**
     * Package-visible, unlike privateKey, so classes in this package can assign it without the
     * setter.
     */
    BCECPublicKey publicKey;

    public BCECPrivateKey getECPrivateKey() {
        return privateKey;
    }

    public void setECPrivateKey(BCECPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public BCECPublicKey getECPublicKey() {
        return publicKey;
    }

    public void setECPublicKey(BCECPublicKey publicKey) {
        this.publicKey = publicKey;
    }
}
