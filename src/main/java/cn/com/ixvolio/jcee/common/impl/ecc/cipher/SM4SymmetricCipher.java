/*
 * Performs SM4 encryption or decryption in ECB or CBC mode through a JCE-like sequence of calls.
 * getInstance picks the mode, and init sets the direction, the key and, for CBC, the IV. update
 * stores the data, and doFinal runs the SM4 engine over it. State is held in the instance between
 * these calls, so init and update must both come before doFinal. Each doFinal builds a new context
 * and key schedule, so it can be repeated on the same data.
 */
package cn.com.ixvolio.jcee.common.impl.ecc.cipher;

import cn.com.ixvolio.jcee.common.impl.CipherException;
import cn.com.ixvolio.jcee.common.impl.ecc.sm4.SM4;
import cn.com.ixvolio.jcee.common.impl.ecc.sm4.SM4Context;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;

/**
 * SM4 symmetric cipher interface
 *
 */
public class SM4SymmetricCipher {
    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 0;
    public static final String ECB_MODE = "ECB";
    public static final String CBC_MODE = "CBC";

    private int opmode; // ENCRYPT_MODE or DECRYPT_MODE
    private byte[] contentData; // the content data
    private byte[] symmetricKey; // the symmetric key
    private String mode; // sm4 cipher mode support: ECB CBC
    private byte[] iv; // only used for CBC mode

    /**
     * Accepts the mode names in any case, or the matching OIDs exactly, and stores the canonical
     * name so later checks compare only against ECB_MODE and CBC_MODE. A null mode throws
     * NullPointerException.
     */
    private SM4SymmetricCipher(String mode) throws NoSuchAlgorithmException {
        if (mode.equalsIgnoreCase(SM4SymmetricCipher.ECB_MODE)
                || mode.equals("1.2.156.10197.1.104.1.3")) {
            this.mode = SM4SymmetricCipher.ECB_MODE;
        } else if (mode.equalsIgnoreCase(SM4SymmetricCipher.CBC_MODE)
                || mode.equals("1.2.156.10197.1.104.1.4")) {
            this.mode = SM4SymmetricCipher.CBC_MODE;
        } else {
            throw new NoSuchAlgorithmException("sm4 symmetric cipher does not support this algorithm: " + mode);
        }
    }

    public static SM4SymmetricCipher getInstance(String mode) throws NoSuchAlgorithmException {
        return new SM4SymmetricCipher(mode);
    }

    public void init(int opmode, byte[] symmKey) throws InvalidKeyException {
        this.init(opmode, symmKey, null);
    }

    public void init(int opmode, byte[] symmKey, byte[] iv) throws InvalidKeyException {
        if (opmode == SM4SymmetricCipher.ENCRYPT_MODE) {
            this.opmode = SM4SymmetricCipher.ENCRYPT_MODE;
        } else if (opmode == SM4SymmetricCipher.DECRYPT_MODE) {
            this.opmode = SM4SymmetricCipher.DECRYPT_MODE;
        } else {
            // This exception is unchecked, unlike the key errors, so callers that catch only
            // InvalidKeyException will not see it.
            throw new InvalidParameterException("invalid opmode:  " + opmode);
        }

        // SM4 takes a 128-bit key, so the key must be exactly 16 bytes. The array is kept by
        // reference, not copied.
        if (symmKey == null || symmKey.length != 16) {
            throw new InvalidKeyException("invalid symmetric key");
        }
        this.symmetricKey = symmKey;

        if (this.mode.equals(ECB_MODE)) {
            return; // return here for ECB mode
        } else {
            // CBC needs one 16-byte block as its IV. ECB returns before this point and leaves iv
            // unchanged.
            if (iv == null || iv.length != 16) {
                throw new InvalidKeyException("iv is invalid");
            }

            this.iv = iv;
        }
    }

    /**
     * Replaces the stored data rather than appending to it, so only the last update before doFinal
     * is processed.
     */
    public void update(byte[] data) {
        this.contentData = data; // just pass to the context of sm4 instead of
        // calling the method of sm4 counterpart
    }

    public byte[] doFinal() throws CipherException {
        if (this.symmetricKey == null) {
            throw new IllegalStateException("symmetric key is not initialized");
        }

        if (this.contentData == null) {
            throw new IllegalStateException("no data found");
        }

        // The direction reaches the SM4 engine only through this context's mode field, which
        // setKey and the crypt calls receive.
        SM4Context context = new SM4Context();
        context.mode = this.opmode;

        try {
            SM4 sm4 = new SM4();
            sm4.setKey(context, this.symmetricKey);

            byte[] finalData;

            if (this.mode.equals(SM4SymmetricCipher.ECB_MODE)) {
                finalData = sm4.cryptWithECB(context, this.contentData);
            } else {
                finalData = sm4.cryptWithCBC(context, this.iv, this.contentData);
            }

            return finalData;
        } catch (InvalidKeyException e) {
            throw new CipherException(e.getMessage(), e);
        }
    }
}
