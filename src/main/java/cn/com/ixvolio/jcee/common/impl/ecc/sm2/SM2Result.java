package cn.com.ixvolio.jcee.common.impl.ecc.sm2;

import java.math.BigInteger;

/**
 * Signature values (r, s) and the verification value R.
 */
public class SM2Result {
    public BigInteger r;
    public BigInteger s;
    public BigInteger R;
}
