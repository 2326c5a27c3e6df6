/*
 * Holds an SM2 key pair protected by a digital envelope: the symmetric algorithm ID, the SM2
 * public key, the SM2Cipher holding the wrapped symmetric key, and the encrypted private key. From
 * raw bytes, the version, algorithm ID and bit length are read from the first twelve bytes, and
 * then the whole array is parsed by SM2EnvelopedKey for the rest. From an ASN.1 sequence, the
 * algorithm ID is derived from the OID, and version and bits keep their defaults.
 */
package cn.com.ixvolio.jcee.common.impl.key.struct;

import cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2Cipher;
import cn.com.ixvolio.jcee.common.impl.asn1.ec.SM2EnvelopedKey;
import cn.com.ixvolio.jcee.common.impl.key.SM2BCPublicKey;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public class EnvelopedSM2KeyBlob {

    /**
     * This default of 1 survives only on the ASN.1 path, which never reads a version.
     */
    private int version = 1;
    final int VERSION_LEN = 4;
    final int SYMMALGID_LEN = 4;
    final int BITS_LEN = 4;

    private int symmAlgID;
    private SM2BCPublicKey ecPublicKey;
    private SM2Cipher ecCipherBlob;
    private byte[] encryptedPrivateKey;
    private int bits;

    /**
     * Unlike the RSA blob, a short or null array here fails with the runtime exception from
     * System.arraycopy rather than a wrapped checked exception.
     */
    public EnvelopedSM2KeyBlob(byte[] envelopedKeyBlob) throws NoSuchAlgorithmException, InvalidKeyException {

        // The header is three little-endian 4-byte ints: version at 0, algorithm ID at 4 and bits
        // at 8. The algorithm ID is kept as read, not mapped.
        byte[] byteVersion = new byte[VERSION_LEN];
        System.arraycopy(envelopedKeyBlob, 0, byteVersion, 0, VERSION_LEN);
        this.version = ByteBuffer.wrap(byteVersion).order(ByteOrder.LITTLE_ENDIAN).getInt();

        byte[] byteSymmAlgID = new byte[SYMMALGID_LEN];
        System.arraycopy(envelopedKeyBlob, VERSION_LEN, byteSymmAlgID, 0, SYMMALGID_LEN);
        this.symmAlgID = ByteBuffer.wrap(byteSymmAlgID).order(ByteOrder.LITTLE_ENDIAN).getInt();

        byte[] byteBits = new byte[BITS_LEN];
        System.arraycopy(envelopedKeyBlob, VERSION_LEN + SYMMALGID_LEN, byteBits, 0, BITS_LEN);
        this.bits = ByteBuffer.wrap(byteBits).order(ByteOrder.LITTLE_ENDIAN).getInt();

        // The full array, header included, is passed on, not just the bytes after offset 12.
        SM2EnvelopedKey envelopedKey = new SM2EnvelopedKey(envelopedKeyBlob);

        this.ecPublicKey = new SM2BCPublicKey(envelopedKey.getSM2PublicKey().getOctets());

        this.ecCipherBlob = envelopedKey.getSymEncryptedKey();

        this.encryptedPrivateKey = envelopedKey.getSM2EncryptedPrivateKey().getOctets();

    }

    private EnvelopedSM2KeyBlob(ASN1Sequence sequence)
            throws InvalidKeyException, IOException {

        SM2EnvelopedKey envelopedKey = SM2EnvelopedKey.getInstance(sequence);

        AlgorithmIdentifier symmAlgoID = envelopedKey.getSymAlgoID();
        // Uses the same OID-prefix mapping as the RSA blob, and bits stays 0 on this path.
        if (symmAlgoID.getAlgorithm().getId().startsWith("1.2.156.10197.1.104")) {
            // 国密的SMS4
            this.symmAlgID = 0x00000401;
        } else {
            // 其他对称算法
            this.symmAlgID = 0xFFFFFF81;
        }
        this.ecPublicKey = new SM2BCPublicKey(envelopedKey.getSM2PublicKey().getOctets());

        this.ecCipherBlob = envelopedKey.getSymEncryptedKey();

        this.encryptedPrivateKey = envelopedKey.getSM2EncryptedPrivateKey().getOctets();
    }

    public static EnvelopedSM2KeyBlob getInstance(Object envelopedKeyBlob)
            throws InvalidKeyException, NoSuchAlgorithmException, IOException {
        EnvelopedSM2KeyBlob blob = null;
        if (envelopedKeyBlob instanceof ASN1Sequence) {
            blob = new EnvelopedSM2KeyBlob((ASN1Sequence) envelopedKeyBlob);
        } else if (envelopedKeyBlob instanceof byte[]) {
            blob = new EnvelopedSM2KeyBlob((byte[]) envelopedKeyBlob);
        } else {
            throw new IllegalArgumentException(
                    "unknown enveloped key blob:" + envelopedKeyBlob.getClass().getName());
        }

        return blob;
    }

    public int getVersion() {
        return version;
    }

    public int getSymmAlgID() {
        return symmAlgID;
    }

    public int getBits() {
        return bits;
    }

    public byte[] getEncryptedPrivateKey() {
        return encryptedPrivateKey;
    }

    public SM2BCPublicKey getECPublicKey() {
        return ecPublicKey;
    }

    /**
     * Despite its name, this returns the SM2Cipher taken from the enveloped key's
     * symmetric-encrypted-key field.
     */
    public SM2Cipher getWrappedKey() {
        return ecCipherBlob;
    }

}
