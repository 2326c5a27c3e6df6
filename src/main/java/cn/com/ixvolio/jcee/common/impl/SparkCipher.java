/*
 * Encrypts or decrypts byte arrays, either with SM2 through ECCipher or, for any other
 * transformation, with a JCE Cipher. Callers use getInstance, then init with a mode and key, then
 * update, then doFinal. In SM2 mode update only keeps the last array given, and doFinal does the
 * work. Encryption packs C1, C2 and a 32-byte C3 into an SM2Cipher encoding, and decryption
 * unpacks that encoding and checks C3 before returning the plaintext. In JCE mode, update output
 * is buffered and doFinal returns it followed by the cipher's final block. Failures in doFinal
 * surface as CipherException.
 */
package cn.com.ixvolio.jcee.common.impl;

import cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Cipher;
import cn.com.ixvolio.jcee.common.impl.ecc.cipher.ECCipher;
import cn.com.ixvolio.jcee.common.impl.key.ECDomainParametersHelper;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.math.ec.ECPoint;

/**
 * SM2加解密采用带有椭圆曲线算法的ECCipher实现
 */
public class SparkCipher {
    private String cipherTransformation;
    private Key cipherKey;
    public static final int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;
    public static final int DECRYPT_MODE = Cipher.DECRYPT_MODE;
    public static final String RSA_PKCS1PADDING = "RSA/None/PKCS1Padding";
    private Cipher cipher = null;
    private ECCipher ecCipher = null;
    private byte[] paramData;
    /** What update gave back for a block cipher; doFinal returns it ahead of its own output. */
    private ByteArrayOutputStream updated = new ByteArrayOutputStream();
    /**
     * Largest input length update accepts in JCE mode. The value -11 means no check, which is what
     * limitLength leaves for keys that are neither RSA nor DSA public keys.
     */
    private int limit = -11;
    /**
     * Used only for SM2: doFinal encrypts when this equals ENCRYPT_MODE and decrypts for any other
     * value.
     */
    private int mode = 0;

    /**
     * 初始化算法
     */
    private SparkCipher(String transformation) throws NoSuchPaddingException,
            NoSuchAlgorithmException {
        cipherTransformation = transformation;
        if(isSM2()){
            ecCipher = new ECCipher();
        }else{
            try {
                // RSA with PKCS1 padding is taken from the Spongy Castle provider, registered as "SC".
                Security.insertProviderAt(new BouncyCastleProvider(), 1);
                cipher = cipherTransformation.equalsIgnoreCase(RSA_PKCS1PADDING) ? Cipher.getInstance(
                        RSA_PKCS1PADDING, "SC") : Cipher.getInstance(cipherTransformation);
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取实例
     *
     * @param transformation String
     */
    public static SparkCipher getInstance(String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Every call gives a new instance, with its own key, mode and buffered data.
        return new SparkCipher(transformation);
    }

    /**
     * 初始化密钥
     * @param opmode 操作类型
     * @param key 密钥数据
     * @throws InvalidKeyException
     */
    public final void init(int opmode, Key key)
            throws InvalidKeyException {
        // SM2 defers all work to doFinal, so init only records mode and key. The key is cast to
        // SM2BCPublicKey or BCECPrivateKey there, not checked here.
        if(isSM2()){
            mode = opmode;
            cipherKey = key;
        }else {
            cipher.init(opmode, key);
            // Clears output buffered from an earlier operation so that a re-init starts empty.
            updated.reset();
            limitLength(key);
        }
    }

    /**
     * Takes the key size as the length of the binary string, then allows size/8 - 11 bytes. For
     * example, a 2048-bit RSA modulus gives 2048/8 - 11 = 245. A private key or any other key type
     * leaves keySize 0, and 0/8 - 11 = -11, the no-check value.
     */
    private void limitLength(Key key) {
        int keySize = 0;
        if (key instanceof RSAPublicKey) {
            BigInteger modulus = ((RSAPublicKey) key).getModulus();
            keySize = modulus.toString(2).length() ;
        } else if (key instanceof DSAPublicKey) {
            BigInteger y = ((DSAPublicKey) key).getY();
            keySize = y.toString(2).length() ;
        }
        this.limit = keySize/8 - 11;
    }

    /**
     * 加解密数据
     * @param input 需要加解密的数据
     * @throws IllegalBlockSizeException
     */
    public final void update(byte[] input) throws IllegalBlockSizeException {
        if(isSM2()) {
            paramData = input;
        }else {
            // Each call is checked on its own, not against the running total of earlier updates.
            if (input.length > limit && limit != -11) {
                throw new IllegalBlockSizeException("data length must be shorter than " + limit);
            }
            byte[] output = cipher.update(input);
            if (output != null) {
                updated.write(output, 0, output.length);
            }
        }
    }

    /**
     * 将加解密的结果返回
     * @return 返回结果
     * @throws CipherException
     */
    public final byte[] doFinal() throws CipherException {
        try {
            byte[] returnData;
            if(isSM2()) {
                if(mode == ENCRYPT_MODE) {
                    SM2BCPublicKey smPublicKey = (SM2BCPublicKey) cipherKey;
                    ECPoint c1 = ecCipher.initEncipher(smPublicKey.getQ());
                    // C2 is made in a copy, so the array given to update keeps the plaintext.
                    byte[] c2 = paramData.clone();
                    ecCipher.encrypt(c2);
                    byte[] c3 = new byte[32];
                    ecCipher.doFinal(c3);
                    SM2Cipher sm2Cipher = new SM2Cipher(c1.getAffineXCoord().toBigInteger(), c1.getAffineYCoord().toBigInteger(), c3, c2);
                    returnData = sm2Cipher.getEncoded();
                }else {
                    BCECPrivateKey smPrivateKey = (BCECPrivateKey) cipherKey;
                    SM2Cipher sm2Cipher = SM2Cipher.getInstance(paramData);
                    // C1 is rebuilt from the encoded x and y coordinates on the curve from
                    // ECDomainParametersHelper. C2 is decrypted in place and returned only if the
                    // computed 32-byte hash equals the stored C3; otherwise the exception thrown
                    // below becomes a CipherException.
                    ECPoint c1 = ECDomainParametersHelper.getECCurve().createPoint(sm2Cipher.getXCoordinate().getValue(), sm2Cipher.getYCoordinate().getValue());
                    byte[] c2 = sm2Cipher.getCipherText().getOctets();
                    byte[] hash = new byte[32];
                    ecCipher.initDecipher(smPrivateKey.getD(), c1);
                    ecCipher.decrypt(c2);
                    ecCipher.doFinal(hash);
                    returnData = c2;
                    if(!Arrays.equals(hash,  sm2Cipher.getHash().getOctets())) {
                        throw new Exception("解密数据失败, 密文数据可能有误");
                    }
                }
            }else {
                // Appends the final block after the bytes buffered by update, then resets the
                // buffer so the next operation starts empty.
                updated.write(cipher.doFinal());
                returnData = updated.toByteArray();
                updated.reset();
            }
            return returnData;
        } catch (Exception e) {
            throw new CipherException("解密失败," + e.getMessage(), e);
        }
    }

    private boolean isSM2() {
        return cipherTransformation.equalsIgnoreCase("SM2");
    }

}
