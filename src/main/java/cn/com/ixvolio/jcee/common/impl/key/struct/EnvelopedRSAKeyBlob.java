/*
 * Holds the parts of an RSA key pair protected by a digital envelope: a symmetric algorithm ID,
 * the wrapped symmetric key and the encrypted private key. It can be filled from an ASN.1
 * RSAEnvelopedKey, whose algorithm OID is mapped to a numeric ID, or from a flat little-endian
 * byte layout. getInstance picks the constructor by the argument's type.
 */
package cn.com.ixvolio.jcee.common.impl.key.struct;

import cn.com.ixvolio.jcee.common.impl.InitializationFailedException;
import cn.com.ixvolio.jcee.common.impl.asn1.rsa.RSAEnvelopedKey;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

/**
 * 数字信封格式的RSA非对称密钥对结构
 */
public class EnvelopedRSAKeyBlob {

    final int SYMMALGID_LEN = 4;
    final int WRAPPEDKEYLEN_LEN = 4;
    /**
     * Fixed size of the wrapped key slot in the byte layout. The encrypted data length field
     * always starts after the full slot, whatever the wrapped key's actual length.
     */
    final int WRAPPEDKEY_LEN = 1024;
    final int ENCRYPTEDDATALEN_LEN = 4;
    // 对称密钥算法ID
    private int symmAlgID;
    // 对被保护的对称密钥加密结果数据
    private byte[] wrappedKey;
    // 加密后数据的有效字节数
    private int wrappedKeyLen;
    // 被保护私钥的密文数据
    private byte[] encryptedData;
    // 加密的数据的有效字节数
    private int encryptedDataLen;

    /**
     * Lengths on this path come from the decoded OCTET STRINGs themselves, so they always match
     * the arrays.
     */
    private EnvelopedRSAKeyBlob(ASN1Sequence sequence) {
        RSAEnvelopedKey envelopedKey = RSAEnvelopedKey.getInstance(sequence);

        AlgorithmIdentifier symmAlgoID = envelopedKey.getSymAlgoID();
        // Any OID starting with this prefix maps to one ID, and every other OID maps to a single
        // catch-all ID.
        if (symmAlgoID.getAlgorithm().getId().startsWith("1.2.156.10197.1.104")) {
            // 国密的SMS4
            this.symmAlgID = 0x00000401;
        } else {
            // 其他对称算法
            this.symmAlgID = 0xFFFFFF81;
        }
        this.wrappedKey = envelopedKey.getSymEncryptedKey().getOctets();
        this.wrappedKeyLen = this.wrappedKey.length;
        this.encryptedData = envelopedKey.getEncryptedPrivateKey().getOctets();
        this.encryptedDataLen = this.encryptedData.length;
    }

    /**
     * 从字节数组中初始化KeyBlob结构
     *
     * @param envelopedKeyBlob 数字信封的字节
     * @throws InitializationFailedException 解析失败时
     */
    public EnvelopedRSAKeyBlob(byte[] envelopedKeyBlob) throws InitializationFailedException {
        // The layout is: ID at 0, wrapped key length at 4, wrapped key from 8, encrypted data
        // length at 1032, encrypted data from 1036. For example, a wrapped key length of 128
        // copies bytes 8 to 135 and skips the rest of the 1024-byte slot.
        try {
            byte[] ulSymmAlgID = new byte[SYMMALGID_LEN];
            System.arraycopy(envelopedKeyBlob, 0, ulSymmAlgID, 0, SYMMALGID_LEN);
            this.symmAlgID = ByteBuffer.wrap(ulSymmAlgID).order(ByteOrder.LITTLE_ENDIAN).getInt();

            byte[] ulWrappedKeyLen = new byte[WRAPPEDKEYLEN_LEN];
            // Offset 4 is the end of the 4-byte algorithm ID field.
            System.arraycopy(envelopedKeyBlob, SYMMALGID_LEN, ulWrappedKeyLen, 0, WRAPPEDKEYLEN_LEN);
            // A negative value makes the array allocation below fail, which the catch reports like
            // any other parse error.
            this.wrappedKeyLen = ByteBuffer.wrap(ulWrappedKeyLen).order(ByteOrder.LITTLE_ENDIAN).getInt();

            // 对被保护的对称密钥加密结果
            this.wrappedKey = new byte[wrappedKeyLen];
            System.arraycopy(envelopedKeyBlob, SYMMALGID_LEN + WRAPPEDKEYLEN_LEN, this.wrappedKey, 0,
                    this.wrappedKeyLen);

            byte[] ulEncryptedDataLen = new byte[ENCRYPTEDDATALEN_LEN];
            System.arraycopy(envelopedKeyBlob, SYMMALGID_LEN + WRAPPEDKEYLEN_LEN + WRAPPEDKEY_LEN, ulEncryptedDataLen,
                    0, ENCRYPTEDDATALEN_LEN);

            this.encryptedDataLen = ByteBuffer.wrap(ulEncryptedDataLen).order(ByteOrder.LITTLE_ENDIAN).getInt();

            // Only encryptedDataLen bytes are copied, and anything after them in the input is
            // ignored.
            this.encryptedData = new byte[this.encryptedDataLen];
            System.arraycopy(envelopedKeyBlob, SYMMALGID_LEN + WRAPPEDKEYLEN_LEN + WRAPPEDKEY_LEN + ENCRYPTEDDATALEN_LEN,
                    this.encryptedData, 0, this.encryptedData.length);

        } catch (Exception e) {
            throw new InitializationFailedException("fail to parse EnvelopedRSAKeyBlob, cause:" + e.getMessage(), e);
        }
    }

    public static EnvelopedRSAKeyBlob getInstance(Object envelopedKeyBlob) throws InitializationFailedException {
        EnvelopedRSAKeyBlob blob = null;
        if (envelopedKeyBlob instanceof ASN1Sequence) {
            blob = new EnvelopedRSAKeyBlob((ASN1Sequence) envelopedKeyBlob);
        } else if (envelopedKeyBlob instanceof byte[]) {
            blob = new EnvelopedRSAKeyBlob((byte[]) envelopedKeyBlob);
        } else {
            throw new IllegalArgumentException(
                    "unknown enveloped key blob:" + envelopedKeyBlob.getClass().getName());
        }

        return blob;
    }


    public int getSymmAlgID() {
        return symmAlgID;
    }


    public byte[] getWrappedKey() {
        // Returns the internal array itself, so changes made by the caller affect this blob.
        return wrappedKey;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }


}
