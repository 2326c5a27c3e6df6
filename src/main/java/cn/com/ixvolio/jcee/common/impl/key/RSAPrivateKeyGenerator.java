/*
 * Turns an RSA private key given as Base64 text or DER bytes into a JCA PrivateKey. Input whose
 * second element is an INTEGER is treated as PKCS#1 and first wrapped into a PKCS#8 PrivateKeyInfo
 * structure, because the key is always built through a PKCS8EncodedKeySpec and an RSA KeyFactory.
 * Input already in PKCS#8 form passes through unchanged.
 */
package cn.com.ixvolio.jcee.common.impl.key;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.util.encoders.Base64;

/**
 * RSA私钥对象生成工具类
 */
public class RSAPrivateKeyGenerator {

    /**
     * Object identifier written as the algorithm, with NULL parameters, in the PKCS#8 wrapper
     * built below.
     */
    private static final String pkcs1_oid = "1.2.840.113549.1.1.1";

    public static PrivateKey buildPrivateKey(String base64KeyValue) throws InvalidKeyException {
        // Decoding happens before the byte overload's try block, so anything Base64.decode throws
        // here is not turned into an InvalidKeyException.
        return buildPrivateKey(Base64.decode(base64KeyValue));
    }

    public static PrivateKey buildPrivateKey(byte[] binaryKeyValue, String provider) throws InvalidKeyException {
        try {
            ASN1Sequence sequence = ASN1Sequence.getInstance(binaryKeyValue);
            // In PKCS#1 the second element is the INTEGER modulus, while in PKCS#8 it is the
            // AlgorithmIdentifier SEQUENCE. An INTEGER here therefore marks a key that needs
            // wrapping.
            ASN1Encodable flag = sequence.getObjectAt(1);
            if (flag instanceof ASN1Integer) {

                ASN1EncodableVector v = new ASN1EncodableVector();

                AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(
                        new ASN1ObjectIdentifier(pkcs1_oid), DERNull.INSTANCE);
                ASN1OctetString keyOctet = new DEROctetString(binaryKeyValue);

                // The fields follow PrivateKeyInfo order: version 0, then the algorithm, then the
                // original PKCS#1 bytes as an OCTET STRING.
                v.add(new ASN1Integer(0));
                v.add(algorithmIdentifier);
                v.add(keyOctet);

                ASN1Sequence pkcs8KeySpec = new DERSequence(v);
                binaryKeyValue = pkcs8KeySpec.getEncoded();
            }

            KeySpec keySpec = new PKCS8EncodedKeySpec(binaryKeyValue);
            KeyFactory keyFac = null;
            // A null provider means the first installed provider offering RSA is used.
            if (provider == null) {
                keyFac = KeyFactory.getInstance("RSA");
            } else {
                keyFac = KeyFactory.getInstance("RSA", provider);
            }

            return keyFac.generatePrivate(keySpec);
        } catch (Exception e) {
            throw new InvalidKeyException("failed to generate private key,cause: " + e.getMessage(), e);
        }
    }

    public static PrivateKey buildPrivateKey(byte[] binaryKeyValue) throws InvalidKeyException {
        return buildPrivateKey(binaryKeyValue, null);
    }

}
