package cn.com.ixvolio.jcee.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class MessageDigestUtil {

    /**
     * The integrity code of a certificate store part: hex of the SHA-256 of the UTF-8 text.
     */
    public static String digest(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return StringConverter.toHexadecimal(md.digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * alg is a JCA name ("SHA1", "MD5", "SM3") or an OID string, looked up in the "SC" provider.
     */
    public static byte[] digestToBinary(byte[] data, String alg) throws NoSuchAlgorithmException, NoSuchProviderException {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        return MessageDigest.getInstance(alg, "SC").digest(data);
    }
}
