package cn.com.ixvolio.jcee.common.impl.ecc;

import cn.com.ixvolio.jcee.common.impl.ecc.sm2.SM2;
import cn.com.ixvolio.jcee.common.impl.ecc.sm2.SM2Result;
import cn.com.ixvolio.jcee.common.impl.ecc.sm3.SM3Digest;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.cert.Certificate;

import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.math.ec.ECPoint;

/**
 * SM2 signature implement.
 */
public class SM2Signature {
    private ECPrivateKey privateKey;
    private ECPublicKey publicKey;
    private byte[] userID = {
            (byte)0x31, (byte)0x32, (byte)0x33, (byte)0x34,
            (byte)0x35, (byte)0x36, (byte)0x37, (byte)0x38,
            (byte)0x31, (byte)0x32, (byte)0x33, (byte)0x34,
            (byte)0x35, (byte)0x36, (byte)0x37, (byte)0x38}; // default User ID
    private byte[] toBeVerifiedData = null;
    private SM2 sm2 = SM2.getInstance();

    public final String getAlgorithm() {
        return "1.2.156.10197.1.501";
    }

    /**
     * Update the message data to be signed or verified
     * @param data the message data
     * @throws SignatureException SignatureException
     */
    public void update(byte[] data) throws SignatureException {
        if (data == null)
            throw new SignatureException("data cannot be null");

        toBeVerifiedData = data;
    }

    /**
     * Make SM3 digest
     * @return SM3 digest
     * @throws SignatureException SignatureException
     * @throws InvalidKeyException InvalidKeyException
     */
    private byte[] makeSM3Digest() throws SignatureException, InvalidKeyException {
        if (toBeVerifiedData == null)
            throw new SignatureException("data to be verified must be set first");
        if (publicKey == null)
            throw new InvalidKeyException("public key must be set first");

        SM3Digest sm3 = new SM3Digest();
        BigInteger x = publicKey.getQ().getAffineXCoord().toBigInteger();
        BigInteger y = publicKey.getQ().getAffineYCoord().toBigInteger();
        sm3.addId(x, y, userID);
        sm3.update(toBeVerifiedData, 0, toBeVerifiedData.length);
        byte[] md = new byte[32];
        sm3.doFinal(md, 0);
        return md;
    }

    /**
     * Initialize the private key used in signature
     * @param privateKey the private key
     */
    public void initSign(ECPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Initialize the public key used to verify signature
     * @param publicKey the public key
     * @throws InvalidKeyException InvalidKeyException
     */
    public void initVerify(ECPublicKey publicKey) throws InvalidKeyException {
        this.publicKey = publicKey;
    }

    /**
     * Initialize the public key used to verify signature
     * @param certificate the Certificate using public key
     * @throws InvalidKeyException InvalidKeyException
     */
    public void initVerify(Certificate certificate) throws InvalidKeyException {
        publicKey = (ECPublicKey) certificate.getPublicKey();
    }

    /**
     * Initialize the user ID associated with the signature initialized recently
     * @param userID the user ID
     */
    public void initUserID(String userID) {
        if(userID != null) {
            this.userID = userID.getBytes();
        }
    }

    /**
     * Verify the signature based on the recently initialized signature initVerify parameters.
     * @param signature the signature to be verified
     * @return the result
     * @throws SignatureException SignatureException
     * @throws InvalidKeyException InvalidKeyException
     */
    public boolean verify(byte[] signature) throws SignatureException, InvalidKeyException {
        // Parse decode signature
        cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature signatureObject =
                cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature.getInstance(signature);

        // Create digest of sm3
        byte[] md = makeSM3Digest();

        // SM2 verify
        SM2Result sm2Ret = new SM2Result();
        sm2.sm2Verify(md, publicKey.getQ(), signatureObject, sm2Ret);
        return signatureObject.getR().getValue().equals(sm2Ret.R);
    }

    /**
     * Sign the data with the private key and the public key
     * @param data the data to be signed
     * @param publicKey the public key
     * @return the signature result
     * @throws SignatureException SignatureException
     */
    public byte[] sign(byte[] data, ECPublicKey publicKey) throws SignatureException {
        // Create digest of sm3
        byte[] md = sm3Digest(data, publicKey.getQ());

        try {
            // Compute digest sign
            SM2Result sm2Result = new SM2Result();
            sm2.sm2Sign(md, privateKey.getD(), sm2Result);

            cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature signatureObject =
                    new cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature(sm2Result.r.toByteArray(), sm2Result.s.toByteArray());
            return signatureObject.toASN1Primitive().getEncoded();
        } catch (Exception e){
            throw new SignatureException("failed to sign data");
        }
    }

    /**
     * Sign the to be verified data with the private key initialized in sign and the publicKey
     * @param publicKey the public key
     * @return the signature
     * @throws SignatureException SignatureException
     */
    public byte[] sign(ECPublicKey publicKey) throws SignatureException {
        try {
            if(toBeVerifiedData == null)
                throw new NullPointerException();

            // Create digest of sm3
            byte[] md = sm3Digest(toBeVerifiedData, publicKey.getQ());

            SM2Result sm2Result = new SM2Result();
            sm2.sm2Sign(md, privateKey.getD(), sm2Result);

            cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature signatureObject =
                    new cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature(sm2Result.r.toByteArray(), sm2Result.s.toByteArray());
            return signatureObject.toASN1Primitive().getEncoded();
        } catch (Exception e){
            throw new SignatureException("failed to sign data");
        }
    }

    /**
     * Sign the data which is the digest(sm3) of the to be verified data with the private key initialized in sign
     * @return the signature
     * @throws SignatureException SignatureException
     */
    public byte[] digestSign() throws SignatureException {
        try {
            if(toBeVerifiedData == null)
                throw new NullPointerException();

            byte[] md = toBeVerifiedData;
            SM2Result sm2Result = new SM2Result();
            sm2.sm2Sign(md, privateKey.getD(), sm2Result);

            cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature signatureObject =
                    new cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Signature(sm2Result.r.toByteArray(), sm2Result.s.toByteArray());
            return signatureObject.toASN1Primitive().getEncoded();
        } catch (Exception e){
            throw new SignatureException("failed to sign data");
        }
    }

    private byte[] sm3Digest(byte [] data, ECPoint ecPointQ) {
        byte[] digest = new byte[32];
        SM3Digest sm3Digest = new SM3Digest();
        sm3Digest.addId(ecPointQ.getAffineXCoord().toBigInteger(), ecPointQ.getAffineYCoord().toBigInteger(), userID);
        sm3Digest.update(data, 0, data.length);
        sm3Digest.doFinal(digest, 0);
        return digest;
    }
}
