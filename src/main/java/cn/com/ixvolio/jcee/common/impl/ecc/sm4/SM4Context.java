package cn.com.ixvolio.jcee.common.impl.ecc.sm4;

/**
 * mode: 1 = encrypt, 0 = decrypt.
 */
public class SM4Context {
    public int mode;
}
