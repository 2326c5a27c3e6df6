package cn.com.ixvolio.jcee.utils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import org.spongycastle.asn1.pkcs.RSAPublicKey;

public class PublicKeyGenerator {

    /**
     * Builds an RSA public key from the raw key bits of a SubjectPublicKeyInfo (a PKCS#1 RSAPublicKey).
     */
    public static PublicKey generate(byte[] rsaPublicKey) throws GeneralSecurityException {
        RSAPublicKey key = RSAPublicKey.getInstance(rsaPublicKey);
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
    }
}
