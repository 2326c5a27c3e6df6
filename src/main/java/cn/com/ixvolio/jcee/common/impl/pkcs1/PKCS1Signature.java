/*
 * Produces RSA signatures in the PKCS#1 v1.5 style. Data is hashed with a SparkMessageDigest
 * chosen by algorithm name, the hash is wrapped in a DigestInfo naming that hash, and the DER
 * bytes are passed through an RSA cipher keyed with the private key. Callers construct with an
 * algorithm name, call initSign, may feed data through update, then call sign() or sign(byte[]).
 * The digest, key and cipher live in instance fields, so one instance serves one signing sequence
 * at a time.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs1;

import cn.com.ixvolio.jcee.common.impl.SparkMessageDigest;
import cn.com.ixvolio.jcee.common.impl.identifier.SparkAlgorithmIdentifier;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.DigestInfo;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Adapter for RSA signature
 *
 */
public class PKCS1Signature {
    /**
     * This transformation is looked up again on each sign call, through the providers registered
     * when the object was constructed.
     */
    public static final String RSA_CIPHER = "RSA/NONE/PKCS1Padding";

    private PrivateKey privateKey;

    /**
     * Set by the constructor from the algorithm name; it holds the running digest that update and
     * both sign methods share.
     */
    SparkMessageDigest smd = null;
    private Cipher cipher = null;

    /**
     * Holds the DER-encoded DigestInfo last given to the cipher, and is overwritten on each sign
     * call.
     */
    private byte[] tobeSignedData = null;

    public PKCS1Signature(String algorithm) throws NoSuchAlgorithmException {
        // Registers BouncyCastle as the top-preference provider on every construction; inserting a
        // provider that is already installed has no effect.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        // A name must pass this lookup and also match one of the branches below, so a name known
        // to SparkAlgorithmIdentifier but not listed here still fails at the final else.
        if (! SparkAlgorithmIdentifier.hasAlgorithm(algorithm)) {
            throw new NoSuchAlgorithmException("algorithm " + algorithm + " is not supported");
        }
        // SHA1withDSA passes both checks but leaves smd null, so no digest is set up for update or
        // sign.
        if (algorithm.equalsIgnoreCase("SHA1withDSA")) {
            // accepted, but no digest is set up for DSA
        } else if (algorithm.equalsIgnoreCase("SHA1withRSA")) {
            // Names are compared case-insensitively, so "sha256withrsa" selects the same digest as
            // "SHA256withRSA".
            smd = SparkMessageDigest.getInstance("1.3.14.3.2.26");
        } else if (algorithm.equalsIgnoreCase("SHA256withRSA")) {
            smd = SparkMessageDigest.getInstance("2.16.840.1.101.3.4.2.1");
        } else if (algorithm.equalsIgnoreCase("SHA384withRSA")) {
            smd = SparkMessageDigest.getInstance("2.16.840.1.101.3.4.2.2");
        } else if (algorithm.equalsIgnoreCase("SHA512withRSA")) {
            smd = SparkMessageDigest.getInstance("2.16.840.1.101.3.4.2.3");
        } else {
            throw new NoSuchAlgorithmException("algorithm " + algorithm + " is not supported");
        }
    }

    /**
     * Only stores the key; the null check happens in the sign methods.
     */
    public void initSign(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Each call adds its data to the digest, so sign() covers the data of every call.
     */
    public void update(byte[] data) throws IOException {
        smd.update(data);
    }

    private DigestInfo getDigestInfo(byte[] data) {
        // The hash identifier comes from the same smd instance, so the DigestInfo always names the
        // algorithm that produced the digest bytes, with NULL parameters.
        byte[] md = smd.digest(data);
        return new DigestInfo(new AlgorithmIdentifier(new ASN1ObjectIdentifier(smd.getAlgorithmIdentifier()), DERNull.INSTANCE), md);
    }

    /**
     * Signs the digest of what update fed, with a fresh Cipher on each call.
     */
    public byte[] sign() throws InvalidKeyException, SignatureException {
        try {
            if (privateKey == null) throw new InvalidKeyException("private key cannot be null");
            cipher = Cipher.getInstance(RSA_CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            // Passing an empty array means only the bytes already given to update are covered.
            tobeSignedData = getDigestInfo(new byte[0]).getEncoded();
            // The RSA cipher buffers input given to update, and doFinal returns the whole
            // signature block.
            cipher.update(tobeSignedData);
            return cipher.doFinal();
        } catch(Exception e) {
            // The null-key InvalidKeyException is thrown inside the try block, so it also leaves
            // as a SignatureException, with the original exception as the cause.
            throw new SignatureException("failed to sign with private key. cause: " + e.getMessage(), e);
        }
    }

    /**
     * Follows the same steps as sign(), except that data goes to smd.digest as the final input in
     * place of an empty array.
     */
    public byte[] sign(byte[] data) throws InvalidKeyException, SignatureException {
        try {
            if (privateKey == null) throw new InvalidKeyException("private key cannot be null");
            cipher = Cipher.getInstance(RSA_CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            tobeSignedData = getDigestInfo(data).getEncoded();
            cipher.update(tobeSignedData);
            return cipher.doFinal();
        } catch(Exception e) {
            throw new SignatureException("failed to sign with private key. cause: " + e.getMessage(), e);
        }
    }
}
