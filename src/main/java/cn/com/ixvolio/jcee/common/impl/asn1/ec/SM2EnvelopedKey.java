/*
 * Holds an SM2 key envelope of four parts: a symmetric algorithm identifier, an SM2Cipher carrying
 * the encrypted symmetric key, an SM2 public key and the encrypted private key as a bit string. It
 * is built either from an ASN.1 sequence or by slicing a little-endian byte envelope, where
 * private helpers turn the fixed-size private key, public key and cipher blocks into those parts.
 * toASN1Primitive writes the four parts as a DER sequence in the order the sequence constructor
 * reads them.
 */
package cn.com.ixvolio.jcee.common.impl.asn1.ec;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.NoSuchAlgorithmException;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

public class SM2EnvelopedKey implements ASN1Encodable {
	private final AlgorithmIdentifier SM4_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.104"));

	private final AlgorithmIdentifier SM1_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.102"));

	private AlgorithmIdentifier symAlgoID = null;

	private SM2Cipher symEncryptedKey;

	private SM2PublicKey sm2PublicKey;

	private DERBitString sm2EncryptedPrivateKey;

	/**
	 * 从ASN.1序列创建：symAlgoID, symEncryptedKey, sm2PublicKey, sm2EncryptedPrivateKey
	 */
	private SM2EnvelopedKey(ASN1Sequence sequence) throws IOException
	{
		// Elements are read by position 0 to 3; a sequence with fewer than four elements fails at
		// the first missing index, and extra elements are ignored.
		symAlgoID = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
		symEncryptedKey = SM2Cipher.getInstance(sequence.getObjectAt(1));

		sm2PublicKey = new SM2PublicKey(DERBitString.getInstance(sequence.getObjectAt(2)).getOctets());
		sm2EncryptedPrivateKey = DERBitString.getInstance(sequence.getObjectAt(3));
	}

	/**
	 * 从密钥信封的字节数据创建（小端字节序）：
	 * byte[4]   0~3     未使用
	 * byte[4]   4~7     ALGID     算法标识 0x00000401(SM4) , 0x00000101(SM1)
	 * byte[4]   8~11    BITLEN    密钥模长
	 * byte[64]  12~75   加密的私钥
	 * byte[132] 76~207  ECCPUBLICKEYBLOB
	 * byte[]    其余     ECCCIPHERBLOB
	 *
	 * @param netOneSM2EnvelopedKey
	 * @throws NoSuchAlgorithmException
	 */
	public SM2EnvelopedKey(byte[] netOneSM2EnvelopedKey) throws NoSuchAlgorithmException {
		// 4~7 is the AlgorithmID
		byte[] byteSymmAlgID = new byte[4];
		System.arraycopy(netOneSM2EnvelopedKey, 4, byteSymmAlgID, 0, 4);
		// AlgorithmID
		int symmAlgID = ByteBuffer.wrap(byteSymmAlgID).order(ByteOrder.LITTLE_ENDIAN).getInt();
		// The ID is read little-endian, so bytes 01 04 00 00 at offsets 4 to 7 give 0x401 and
		// select SM4_ALGORITHM; any other value throws before the rest of the envelope is read.
		if (symmAlgID == 0x00000401) {
			symAlgoID = SM4_ALGORITHM;
		} else if (symmAlgID == 0x00000101) {
			symAlgoID = SM1_ALGORITHM;
		} else {
			throw new NoSuchAlgorithmException("No such algorithm in JCEE: Algo ID=" + symmAlgID);
		}

		byte[] byteBits = new byte[4];
		// 4個字节的密钥模长的比特长度，address是8~11
		System.arraycopy(netOneSM2EnvelopedKey, 8, byteBits, 0, byteBits.length);
		// 按小端读取
		int bits = ByteBuffer.wrap(byteBits).order(ByteOrder.LITTLE_ENDIAN).getInt();

		// 12~75  加密的私钥
		byte[] encryptedPrivateKey = new byte[64];
		System.arraycopy(netOneSM2EnvelopedKey, 12, encryptedPrivateKey, 0, encryptedPrivateKey.length);
		// The value read from offsets 8 to 11 decides how many trailing bytes of this 64-byte
		// field are kept as the private key.
		sm2EncryptedPrivateKey = buildSM2EncryptedPrivateKey(encryptedPrivateKey, bits);

		// 76~207  132 is the length of the ECC public key blob
		byte[] byteECPublicKeyBlob = new byte[132];
		System.arraycopy(netOneSM2EnvelopedKey, 76, byteECPublicKeyBlob, 0, byteECPublicKeyBlob.length);
		sm2PublicKey = buildSM2PublicKey(byteECPublicKeyBlob);

		// the rest is the ECC cipher blob
		byte[] byteECCipherBlob = new byte[netOneSM2EnvelopedKey.length - 4 - 4 - 4 - 64 - 132];
		// The cipher blob length is the total minus the 208 bytes of fixed fields, so it always
		// starts at offset 208; an input shorter than 208 bytes makes that length negative and the
		// allocation throws.
		System.arraycopy(netOneSM2EnvelopedKey, netOneSM2EnvelopedKey.length - byteECCipherBlob.length, byteECCipherBlob, 0, byteECCipherBlob.length);
		symEncryptedKey = buildSM2Cipher(byteECCipherBlob);
	}

	public static SM2EnvelopedKey getInstance(ASN1Sequence sequence) throws IOException
	{
		return new SM2EnvelopedKey(sequence);
	}

	public AlgorithmIdentifier getSymAlgoID() {
		return symAlgoID;
	}

	public SM2Cipher getSymEncryptedKey() {
		return symEncryptedKey;
	}

	public SM2PublicKey getSM2PublicKey() {
		return sm2PublicKey;
	}

	public DERBitString getSM2EncryptedPrivateKey() {
		return sm2EncryptedPrivateKey;
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(symAlgoID);
		v.add(symEncryptedKey);
		v.add(sm2PublicKey);
		v.add(sm2EncryptedPrivateKey);

		return new DERSequence(v);
	}

	/**
	 * 从ECC公钥结构创建SM2PublicKey (04||X||Y)
	 * @param byteECPublicKeyBlob
	 * @return SM2PublicKey
	 */
	private SM2PublicKey buildSM2PublicKey(byte[] byteECPublicKeyBlob) {
		byte[] publicKey = new byte[65];

		// 公钥内容長度為65，首字节为0x04
		publicKey[0] = 0x04;

		byte[] byteBitLen = new byte[4];
		System.arraycopy(byteECPublicKeyBlob, 0, byteBitLen, 0, byteBitLen.length);
		// 按小端读取
		int bitLen = ByteBuffer.wrap(byteBitLen).order(ByteOrder.LITTLE_ENDIAN).getInt();
		// 字节长度
		int byteLen = bitLen / 8;
		// byteLen is capped at 32: bitLen 256 gives 32 and passes, while 264 gives 33 and throws.
		if (bitLen < 0 || byteLen > (publicKey.length - 1) / 2) {
			throw new IllegalArgumentException("Invalid public key bit length: " + bitLen);
		}

		// X Y Group
		System.arraycopy(byteECPublicKeyBlob, 64 - byteLen + 4, publicKey, 1, byteLen);
		// In the blob, X sits in bytes 4 to 67 and Y in 68 to 131, each right-aligned in 64 bytes;
		// with byteLen 32 the copy above takes bytes 36 to 67 and this one takes 100 to 131.
		System.arraycopy(byteECPublicKeyBlob, 64 - byteLen + 68, publicKey, 1 + byteLen, byteLen);

		return new SM2PublicKey(publicKey);
	}

	/**
	 * 从加密的私钥数据创建SM2EncryptedPrivateKey
	 *
	 * @param encryptedPrivateKey
	 * @param bits                模长
	 * @return SM2EncryptedPrivateKey
	 */
	private DERBitString buildSM2EncryptedPrivateKey(byte[] encryptedPrivateKey, int bits) {
		// The constructor passes a 64-byte array, so the bits-driven branch applies there; only a
		// 32-byte input is kept whole.
		DERBitString string;
		// 数据为32字节时直接使用
		if (encryptedPrivateKey.length == 32) {
			string = new DERBitString(encryptedPrivateKey);
		} else {
			// 否则有效数据在最后边，长度由模长的比特长度决定
			int byteLen = bits / 8;
			// bits 256 gives byteLen 32 and keeps bytes 32 to 63; bits 512 keeps all 64; above 519
			// it throws; bits/8 truncates, so 255 keeps 31 bytes and 0 keeps none.
			if (bits < 0 || byteLen > encryptedPrivateKey.length) {
				throw new IllegalArgumentException("Invalid private key bit length: " + bits);
			}

			// 字节长度
			byte[] privateKey = new byte[byteLen];
			System.arraycopy(encryptedPrivateKey, encryptedPrivateKey.length - byteLen, privateKey, 0, byteLen);
			string = new DERBitString(privateKey);
		}
		return string;
	}

	/**
	 * 从ECC密文结构创建SM2Cipher
	 * @param ecCipherBlob
	 * @return SM2Cipher
	 */
	private SM2Cipher buildSM2Cipher(byte[] ecCipherBlob) {
		byte[] xCoordinate = new byte[64];
		// The blob holds X (64 bytes), Y (64), a 32-byte hash, a little-endian length at offsets
		// 160 to 163 and the ciphertext from 164; a blob shorter than 164 bytes makes a copy
		// throw.
		System.arraycopy(ecCipherBlob, 0, xCoordinate, 0, xCoordinate.length);
		byte[] yCoordinate = new byte[64];
		System.arraycopy(ecCipherBlob, xCoordinate.length, yCoordinate, 0, yCoordinate.length);
		byte[] hash = new byte[32];
		System.arraycopy(ecCipherBlob, xCoordinate.length + yCoordinate.length, hash, 0, hash.length);
		byte[] byteCipherLen = new byte[4];
		System.arraycopy(ecCipherBlob, xCoordinate.length + yCoordinate.length + hash.length, byteCipherLen, 0, byteCipherLen.length);
		// 按小端读取
		int cipherLen = ByteBuffer.wrap(byteCipherLen).order(ByteOrder.LITTLE_ENDIAN).getInt();
		int cipherOffset = xCoordinate.length + yCoordinate.length + hash.length + byteCipherLen.length;
		// The check keeps the ciphertext inside the blob; any bytes after offset 164 plus
		// cipherLen are ignored.
		if (cipherLen < 0 || cipherLen > ecCipherBlob.length - cipherOffset) {
			throw new IllegalArgumentException("Invalid cipher length: " + cipherLen);
		}

		byte[] cipher = new byte[cipherLen];
		System.arraycopy(ecCipherBlob, xCoordinate.length + yCoordinate.length + hash.length + byteCipherLen.length, cipher, 0, cipher.length);

		// X and Y are read as unsigned big-endian values, so zero padding in the 64-byte fields
		// drops out of the numbers.
		return new SM2Cipher(new BigInteger(1, xCoordinate), new BigInteger(1, yCoordinate), hash, cipher);
	}
}
