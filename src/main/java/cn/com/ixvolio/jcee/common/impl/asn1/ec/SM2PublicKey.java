/*
 * Wraps an SM2 public key as a DER bit string whose octets are the point bytes, either given whole
 * or assembled from separate X and Y.
 */
package cn.com.ixvolio.jcee.common.impl.asn1.ec;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.DERBitString;

/**
 * SM2PublicKey封装一个ASN.1 BIT STRING结构的公钥：
 * <pre>
 * publicKey             BIT STRING  -- 04||X||Y
 * </pre>
 */
public class SM2PublicKey extends ASN1Object
{
	private DERBitString sm2PublicKey;

	public SM2PublicKey(byte[] sm2PubKey) {
		this.sm2PublicKey = new DERBitString(sm2PubKey);
	}

	/**
	 * X and Y are copied as given, without padding, so their lengths set the layout; 32-byte
	 * halves give a 65-byte key.
	 */
	public SM2PublicKey(byte[] x, byte[] y) {
		byte[] sm2Key = new byte[x.length + y.length + 1];
		sm2Key[0] = 0x04;
		System.arraycopy(x, 0, sm2Key, 1, x.length);
		System.arraycopy(y, 0, sm2Key, x.length + 1, y.length);
		this.sm2PublicKey = new DERBitString(sm2Key);
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		return sm2PublicKey;
	}

	public byte[] getOctets() {
		return sm2PublicKey.getOctets();
	}
}
