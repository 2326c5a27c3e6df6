package cn.com.ixvolio.jcee.utils;

import org.spongycastle.util.encoders.Hex;

/**
 * Hex text of binary data (lower case, so store keys stay stable) and back.
 */
public class StringConverter {

    public static String toHexadecimal(byte[] data) {
        return Hex.toHexString(data);
    }

    public static byte[] toBinary(String hex) {
        return Hex.decode(hex);
    }
}
