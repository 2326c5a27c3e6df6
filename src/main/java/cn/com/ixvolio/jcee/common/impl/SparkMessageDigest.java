/*
 * Offers one digest interface over hash algorithms chosen by OID. SHA-1, MD5, SHA-256, SHA-384 and
 * SHA-512 go to a JCE MessageDigest from the provider registered as "SC", and SM3 goes to the
 * library's SM3Digest. getInstance maps the OID to a type code and builds the private
 * MessageDigestImpl, whose engine methods each branch on that code. The public methods forward to
 * the engine methods. For SM3 only, initPublicKey and initUserID pass a public key's coordinates,
 * and optionally a user ID, to SM3Digest.addId.
 */
package cn.com.ixvolio.jcee.common.impl;

import cn.com.ixvolio.jcee.common.impl.ecc.sm3.SM3Digest;

import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.math.ec.ECPoint;

/**
 * MessageDigest 实现
 */
public abstract class SparkMessageDigest {
    /**
     * The OID this instance was made for.
     */
    private String algoIdentifier;


    /**
     * @param algorithmIdentifier : SHA1 1.3.14.3.2.26,MD5 1.2.840.113549.2.5,SHA-256 2.16.840.1.101.3.4.2.1,SM3 1.2.156.10197.1.401
     * @throws NoSuchAlgorithmException
     */
    public static SparkMessageDigest getInstance(String algorithmIdentifier)
            throws NoSuchAlgorithmException {
        // Each code matches a constant in MessageDigestImpl; e.g. "2.16.840.1.101.3.4.2.1" gives
        // 2, SHA256. Matching is exact string equality, so any other spelling of an OID, or an OID
        // not listed here, throws NoSuchAlgorithmException.
        int type;
        if (algorithmIdentifier == null) {
            throw new NullPointerException();
        } else if (algorithmIdentifier.equals("1.3.14.3.2.26")) {
            type = 0;
        } else if (algorithmIdentifier.equals("1.2.840.113549.2.5")) {
            type = 1;
        } else if (algorithmIdentifier.equals("2.16.840.1.101.3.4.2.1")) {
            type = 2;
        } else if (algorithmIdentifier.equals("2.16.840.1.101.3.4.2.2")) {
            type = 3;
        } else if (algorithmIdentifier.equals("2.16.840.1.101.3.4.2.3")) {
            type = 4;
        } else if (algorithmIdentifier.equals("1.2.156.10197.1.401")) {
            type = 10;
        } else {
            throw new NoSuchAlgorithmException("algorithm " + algorithmIdentifier + " not supported");
        }
        return new MessageDigestImpl(type, algorithmIdentifier);
    }

    /**
     * 初始化公钥 只用于sm3摘要算法
     *
     * @param userPublicKey ECPoint
     * @throws InvalidAlgorithmParameterException
     */
    public void initPublicKey(ECPoint userPublicKey) throws InvalidAlgorithmParameterException {
        // The guard checks the stored OID, not the type code. For any other algorithm it throws
        // before the SM3 engine, which is null in that case, is reached.
        if (algoIdentifier.equals("1.2.156.10197.1.401")) {
            engineInitUserID(userPublicKey);
        } else {
            throw new InvalidAlgorithmParameterException("Wrong algorithm! this method only for sm3 hash");
        }

    }

    /**
     * 初始化公钥, 和公钥标识信息 只用于sm3摘要算法
     *
     * @param userPublicKey ECPoint
     * @throws InvalidAlgorithmParameterException
     */
    public void initUserID(ECPoint userPublicKey, byte[] userID) throws InvalidAlgorithmParameterException {
        // Same guard as initPublicKey, but the user ID bytes go to addId along with the key's x
        // and y.
        if (algoIdentifier.equals("1.2.156.10197.1.401")) {
            engineInitUserID(userPublicKey, userID);
        } else {
            throw new InvalidAlgorithmParameterException("Wrong algorithm! this method only for sm3 hash");
        }

    }

    /**
     * 将数据放入摘要
     *
     * @param input byte[]
     */
    public void update(byte[] input) {
        engineUpdate(input);
    }


    /**
     * 摘要累加后产生摘要值
     *
     * @return byte[]
     */
    public byte[] digest() {
        return engineDigest();
    }

    /**
     * 生成一次摘要
     *
     * @param input byte[]
     * @return byte[]
     */
    public byte[] digest(byte[] input) {
        // In both engines the given input is added after anything passed to update earlier, so it
        // is not hashed on its own unless reset was called first.
        return engineDigest(input);
    }

    /**
     * 重置
     */
    public void reset() {
        engineReset();
    }

    /**
     * 获取算法标示
     *
     * @return String
     */
    public String getAlgorithmIdentifier() {
        // Returns the OID exactly as passed to getInstance.
        return algoIdentifier;
    }

    @Override
    public String toString() {
        return "MESSAGE DIGEST " + algoIdentifier;
    }

    /**
     * 初始化公钥
     *
     * @param userPublicKey ECPoint
     */
    public abstract void engineInitUserID(ECPoint userPublicKey);

    /**
     * 初始化公钥和 公钥标识信息
     *
     * @param userPublicKey ECPoint
     * @param userID        byte[]
     */
    public abstract void engineInitUserID(ECPoint userPublicKey, byte[] userID);

    /**
     * 重置
     */
    public abstract void engineReset();


    /**
     * 将数据放入摘要
     *
     * @param input byte[]
     */
    public abstract void engineUpdate(byte[] input);


    /**
     * 输出消息摘要
     *
     * @return byte[]
     */
    public abstract byte[] engineDigest();


    /**
     * 对给定的data做摘要
     *
     * @param input byte[]
     * @return byte[]
     */
    public abstract byte[] engineDigest(byte[] input);


    private static class MessageDigestImpl extends SparkMessageDigest {
        // 摘要算法类型
        private final int SHA1 = 0;
        private final int MD5 = 1;
        private final int SHA256 = 2;
        private final int SHA384 = 3;
        private final int SHA512 = 4;
        private final int SM3 = 10;

        /**
         * Selects the engine for every operation: code 10 uses sm3MessageDigest and every other
         * code uses rsaMessageDigest. Only the field for the chosen engine is assigned, and the
         * other stays null.
         */
        private int hashType;
        private MessageDigest rsaMessageDigest;
        private SM3Digest sm3MessageDigest;

        public MessageDigestImpl(int type, String algorithmIdentifier)
                throws NoSuchAlgorithmException {
            // algoIdentifier is private to the outer class but reachable from this nested class.
            // It must be set here because the guards in initPublicKey and initUserID read it.
            super.algoIdentifier = algorithmIdentifier;
            // Registered at position 1 on each construction so that the "SC" lookups below can
            // find it.
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            this.hashType = type;
            try {
                switch (hashType) {
                    case SHA1:
                    case MD5:
                    case SHA256:
                    case SHA384:
                    case SHA512:
                        // The OID string itself is passed as the algorithm name, so the provider
                        // must know each of these OIDs as an alias.
                        this.rsaMessageDigest = MessageDigest.getInstance(
                                algorithmIdentifier, "SC");
                        break;
                    case SM3:
                        this.sm3MessageDigest = new SM3Digest();
                        break;
                    // No code that getInstance produces reaches this branch.
                    default:
                        this.rsaMessageDigest = MessageDigest.getInstance("SHA1",
                                "SC");
                }
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }
        }

        /**
         * 将数据放入摘要
         *
         * @param input byte[]
         */
        @Override
        public void engineUpdate(byte[] input) {
            if (hashType == this.SM3) {
                this.sm3MessageDigest.update(input, 0, input.length);
            } else {
                this.rsaMessageDigest.update(input);
            }
        }

        @Override
        public void engineInitUserID(ECPoint userPublicKey) {
            // Passes the point's affine x and y as big integers. This assumes the SM3 engine,
            // which initPublicKey's guard ensures for calls made through it.
            this.sm3MessageDigest.addId(userPublicKey.getAffineXCoord().toBigInteger(), userPublicKey.getAffineYCoord().toBigInteger());
        }

        @Override
        public void engineInitUserID(ECPoint userPublicKey, byte[] userID) {
            this.sm3MessageDigest.addId(userPublicKey.getAffineXCoord().toBigInteger(),
                    userPublicKey.getAffineYCoord().toBigInteger(), userID);
        }

        @Override
        public byte[] engineDigest() {
            byte[] result;
            if (hashType == this.SM3) {
                // SM3 output is 32 bytes, written from offset 0 into a fresh array.
                result = new byte[32];
                this.sm3MessageDigest.doFinal(result, 0);
            } else {
                result = this.rsaMessageDigest.digest();
            }
            return result;
        }

        @Override
        public byte[] engineDigest(byte[] input) {
            byte[] result;
            if (hashType == this.SM3) {
                result = new byte[32];
                this.sm3MessageDigest.update(input, 0, input.length);
                this.sm3MessageDigest.doFinal(result, 0);
            } else {
                result = this.rsaMessageDigest.digest(input);
            }
            return result;
        }


        @Override
        public void engineReset() {
            // Resets only the engine chosen by the type code, since the other engine field is
            // null.
            if (hashType == this.SM3) {
                this.sm3MessageDigest.reset();
            } else {
                this.rsaMessageDigest.reset();
            }
        }
    }
}
