/*
 * Builds a JCA RSA PublicKey from X.509 SubjectPublicKeyInfo DER bytes through an RSA KeyFactory,
 * optionally taken from a named provider.
 */
package cn.com.ixvolio.jcee.common.impl.key;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RSAPublicKeyGenerator {

    public static PublicKey buildPublicKey(byte[] binaryKeyValue, String provider) throws InvalidKeyException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(binaryKeyValue);

        try {
            KeyFactory keyFac = null;
            // A null provider uses the default provider lookup, and the one-argument overload
            // always takes this path.
            if (provider == null) {
                keyFac = KeyFactory.getInstance("RSA");
            } else {
                keyFac = KeyFactory.getInstance("RSA", provider);
            }
            return keyFac.generatePublic(keySpec);
        } catch (Exception e) {
            throw new InvalidKeyException("failed to generate public key,cause: " + e.getMessage(), e);
        }
    }

    public static PublicKey buildPublicKey(byte[] binaryKeyValue) throws InvalidKeyException {
        return buildPublicKey(binaryKeyValue, null);
    }

}
