package cn.com.ixvolio.jcee.common.impl.asn1.ec;

import java.math.BigInteger;
import java.util.Arrays;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERSequence;

public class SM2Signature extends ASN1Object {
	private ASN1Integer r;
	private ASN1Integer s;

	/**
	 * create a Signature object from the passed in ASN1Integers.
	 *
	 * @param r the r component of the signature.
	 * @param s the s component of the signature.
	 */
	public SM2Signature(ASN1Integer r, ASN1Integer s) {
		this.r = r;
		this.s = s;
	}

	public SM2Signature(byte[] r, byte[] s)
	{
		// The arrays are treated as unsigned big-endian magnitudes, so a set high bit never yields
		// a negative r or s.
		this.r = new ASN1Integer(new BigInteger(1, r));
		this.s = new ASN1Integer(new BigInteger(1, s));
	}

	private SM2Signature(ASN1Sequence seq) {
		// getPositiveValue reads the content bytes as unsigned, so a negatively encoded INTEGER
		// becomes its positive magnitude.
		r = new ASN1Integer(ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue());
		s = new ASN1Integer(ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue());
	}

	/**
	 * return an Signature object from the given object.
	 * <p>
	 * Accepted inputs:
	 * <ul>
	 *   <li> {@link SM2Signature} object
	 *   <li> {@link org.spongycastle.asn1.ASN1Sequence} object
	 *   <li> byte[] with the encoded sequence
	 * </ul>
	 *
	 * @param o the object we want converted.
	 * @exception IllegalArgumentException if the object cannot be converted.
	 */
	public static SM2Signature getInstance(Object o) {
		// An existing instance is returned as is, not copied.
		if ((o instanceof SM2Signature)) {
			return (SM2Signature) o;
		} else if (o instanceof ASN1Sequence) {
			return new SM2Signature(ASN1Sequence.getInstance(o));
		} else if (o instanceof byte[]) {
			return new SM2Signature(ASN1Sequence.getInstance(o));
		}

		// A null argument fails at getClass with a NullPointerException instead of this message.
		throw new IllegalArgumentException("Invalid object: " + o.getClass().getName());
	}

	public ASN1Integer getR() {
		return r;
	}

	public ASN1Integer getS() {
		return s;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(r);
		v.add(s);

		return new DERSequence(v);
	}

	@Override
	public String toString() {
		String TAB = "\n\t";
		StringBuilder sb = new StringBuilder("SM2Signature::{");
		sb.append(TAB).append("r=").append(r).append(TAB).append("s=").append(s).append("\n}");
		return sb.toString();
	}

	/**
	 * Only the first 32 bytes are scanned. Content shorter than 32 throws, and all-zero content
	 * gives an empty array.
	 */
	private byte[] delZeros(byte[] content)
	{
		int zeroNumber = 0;
		for(int i = 31 ; i>=0 ; i--)
		{
			if(content[i] == 0x0)
			{
				zeroNumber ++;
			}else
			{
				break;
			}
		}
		// 去掉末尾的零字节
		return Arrays.copyOf(content, 32 - zeroNumber);
	}
}
