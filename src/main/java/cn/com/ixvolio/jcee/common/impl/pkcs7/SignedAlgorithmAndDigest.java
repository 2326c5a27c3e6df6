/*
 * Splits a DER-encoded ASN.1 SEQUENCE into an algorithm identifier (element 0) and an OCTET STRING
 * digest (element 1).
 */
package cn.com.ixvolio.jcee.common.impl.pkcs7;

import java.io.IOException;

import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DLSequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public class SignedAlgorithmAndDigest {

    private AlgorithmIdentifier identifier;
    private DEROctetString digest;

    public SignedAlgorithmAndDigest(byte[] data)throws IOException {
        // Input that does not decode to a sequence fails this cast with ClassCastException.
        this((DLSequence) DLSequence.fromByteArray(data));
    }

    public SignedAlgorithmAndDigest(DLSequence data) {
        // A null sequence leaves both fields null.
        if(data!=null) {
            identifier = AlgorithmIdentifier.getInstance(data.getObjectAt(0));
            digest = (DEROctetString)data.getObjectAt(1);
        }
    }

    public AlgorithmIdentifier getIdentifier() {
        return identifier;
    }

    public DEROctetString getDigest() {
        return digest;
    }
}
