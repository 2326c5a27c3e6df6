/*
 * Holds three fields read by position from an ASN.1 sequence: a symmetric algorithm identifier and
 * two bit strings, the encrypted symmetric key and the encrypted private key. getInstance is the
 * only public way to build it, and toASN1Primitive writes the fields back as a DER sequence in the
 * same order they are read.
 */
package cn.com.ixvolio.jcee.common.impl.asn1.rsa;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;

/************************************************************************************
 * RSAEnvelopedKey封装一个ASN.1结构用于存储RSA密钥
 * ，其中包括加密的密钥。 结构是简单的，带有三个字段
 */
public class RSAEnvelopedKey
	implements ASN1Encodable
{
	private AlgorithmIdentifier   symAlgoID;
	private DERBitString         symEncryptedKey;
	private DERBitString        encryptedPrivateKey;
	
	/**
	 * 从ASN.1对象返回一个RSAEnvelopedKey。
	 * @param sequence
	 * @return  RSAEnvelopedKey 
	 */
	public static RSAEnvelopedKey getInstance(ASN1Sequence sequence) {
		return new RSAEnvelopedKey(sequence);
	}

	/**
	 * Only elements 0 to 2 are read; extra elements are ignored and a shorter sequence fails on
	 * the first missing index.
	 */
	private RSAEnvelopedKey(
		ASN1Sequence  sequence)
	{
		symAlgoID = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
		symEncryptedKey = DERBitString.getInstance(sequence.getObjectAt(1));
		encryptedPrivateKey = DERBitString.getInstance(sequence.getObjectAt(2));
	}
    
	/************************************************************************************
	* 获取RSAEnvelopedKey中的< symAlgoID>
	*/
	public AlgorithmIdentifier getSymAlgoID()
	{
		return symAlgoID;
	}

	/************************************************************************************
	* 获取RSAEnvelopedKey中的< symEncryptedKey >
	*/
	public DERBitString getSymEncryptedKey()
	{
		return symEncryptedKey;
	}

	/************************************************************************************
	* 获取RSAEnvelopedKey中的< encryptedPrivateKey >
	*/
	public DERBitString getEncryptedPrivateKey()
	{
		return encryptedPrivateKey;
	}

	/**
	 * The output holds only the three stored fields, so any extra elements of the source sequence
	 * are not written back.
	 */
	@Override
	public ASN1Primitive toASN1Primitive()
	{
		ASN1EncodableVector    v = new ASN1EncodableVector();

		v.add(symAlgoID);
		v.add(symEncryptedKey);
		v.add(encryptedPrivateKey);

		return new DERSequence(v);
	}
}
