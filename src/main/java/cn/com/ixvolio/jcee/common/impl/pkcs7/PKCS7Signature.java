/*
 * Produces and checks PKCS#7/CMS signed-data for one signer. When the signer certificate's key
 * algorithm is "RSA" it uses SHA-1 with RSA; for any other key algorithm it uses an SM2-with-SM3
 * path through SparkSignature. Before any sign or pkcs7Sign call, callers set the private key with
 * initSign, the signer certificate with addSigner and the payload with update. The payload is
 * hashed into the messageDigest signed attribute, and the signer certificate decides which branch
 * and OIDs are used. verify takes Base64 text, picks its branch from the encapsulated content-type
 * OID, and overwrites the payload and signer-certificate fields with what it reads.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs7;

import cn.com.ixvolio.jcee.common.impl.SparkSignature;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.jcee.exception.JCEEException;
import cn.com.ixvolio.jcee.utils.MessageDigestUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.ASN1UTCTime;
import org.spongycastle.asn1.BEROctetString;
import org.spongycastle.asn1.BERSet;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DEROutputStream;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.cms.CMSObjectIdentifiers;
import org.spongycastle.asn1.cms.ContentInfo;
import org.spongycastle.asn1.cms.IssuerAndSerialNumber;
import org.spongycastle.asn1.cms.SignedData;
import org.spongycastle.asn1.cms.SignerIdentifier;
import org.spongycastle.asn1.cms.SignerInfo;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessable;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataStreamGenerator;
import org.spongycastle.cms.CMSTypedData;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.crypto.digests.SM3Digest;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.util.Store;
import org.spongycastle.util.encoders.Base64;

/**
 * Fields persist between calls, so a verify call replaces the payload and signer certificate that
 * a later sign would use.
 */
public class PKCS7Signature {
	
	/**
	 * 签名者私钥
	 */
	private PrivateKey privateKey;
	
	/**
	 * 签名公钥证书
	 */
	private X509Certificate signCert;
	
	/**
	 * 待做签名的数据
	 */
	private byte[] tobeSignedData;
	
	/**
	 * 签名证书链
	 */
	private List<X509Certificate> certChain;
	
	/**
	 * Inserting the provider at position 1 makes it preferred for the unqualified getInstance
	 * lookups below. If a provider of the same name is already registered, the JCA call leaves the
	 * list unchanged, so constructing again adds nothing.
	 */
	public PKCS7Signature() {
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		certChain = new ArrayList<X509Certificate>();
	}

	/**
	 * 使用私钥初始化PKCS7签名对象
	 * @param privateKey 个人私钥
	 */
	public void initSign(PrivateKey privateKey) {
		// The key is only stored here; sign rejects a null key only when it runs.
		this.privateKey = privateKey;
	}
	
	/**
	 * 为PKCS7的签名者添加证书
	 * @param cert 签名者的公钥证书
	 */
	public void addSigner(X509Certificate cert) {
		// A null certificate is ignored. Each non-null call replaces the signer and also appends
		// it to certChain, so adding A then B signs with B while both A and B go into the
		// certificate set.
		if (cert != null) {
			this.signCert = cert;
			certChain.add(this.signCert);
		}
	}
	
	/**
	 * 为PKCS7签名对象批量添加证书
	 * @param certList 用于验证签名的证书链
	 */
	public void addCertificates(List<X509Certificate> certList) {
		// The list is appended as given, with no de-duplication; adding the signer certificate
		// here as well puts it twice into the encoded certificate set.
		if (certList != null) {
			certChain.addAll(certList);
		}
	}
	
	/**
	 * 用来更新参数中的数据,并作为下次签名的数据或者验证签名时带上的源数据
	 * @param data 用来做签名的数据
	 */
	public void update(byte[] data) {
		// Only the array reference is kept. The same field is the payload for signing and, in
		// detached verification, the content that signatures are checked against.
		this.tobeSignedData = data;
	}
	
	/**
	 * 使用初始化过的PKCS7签名对象执行签名操作
	 * @return PKCS7签名结果
	 * @throws SignatureException
	 */
	public byte[] sign() throws SignatureException {
		// Defaults to attached mode, where the payload is embedded in the encapsulated content.
		return sign(true);
	}
	
	/**
	 * Returns the encoding of a ContentInfo; with attach false the encapsulated content is left
	 * out and the verifier must supply the payload separately. Failures after the null check are
	 * rethrown as SignatureException with the original as cause.
	 */
	public byte[] sign(boolean attach) throws SignatureException {
		

		// 1. 初步检查
		if (signCert == null || privateKey == null) {
			// This throw sits outside the try block, so it reaches the caller as
			// NullPointerException rather than SignatureException.
			throw new NullPointerException("signer cert or private key is null");
		}
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();

		try {
			byte[] signedData = null;

			// RSA
			if (signCert.getPublicKey().getAlgorithm().equals("RSA")) {
								
				// 生成pkcs7签名
		        CMSSignedDataStreamGenerator sdGen = new CMSSignedDataStreamGenerator();
		        // The whole certChain, including the signer added through addSigner, goes into the
		        // certificates field.
		        Store certificates = new JcaCertStore(certChain);
		        sdGen.addCertificates(certificates);
				
		        // 得到签名对象, 参数为签名算法
		        String signatureAlgorithm = "SHA1withRSA";
		        ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm).build(privateKey);
			        
		        // Digest calculators come from the provider named SC. On this path the generator
		        // builds the signed attributes itself, so buildAuthenticatedAttributes is not
		        // used.
		        sdGen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
		        	new JcaDigestCalculatorProviderBuilder().setProvider("SC").build()).build(signer, signCert));
			        
		        // The stream encodes as data is written, and closing it writes the signer info and
		        // ends the structure, so bOut is read only after close.
		        OutputStream sigOut = sdGen.open(bOut, attach);
		        sigOut.write(tobeSignedData);
		        sigOut.flush();
		        sigOut.close();
		        signedData = bOut.toByteArray();
			}
			else {
				// Non-RSA keys take the manual path: buildSignerInfo signs the attributes with
				// SM2, and buildCMSSignedData wraps them with the non-RSA content-type OIDs.
				SignerInfo signerInfo = buildSignerInfo();
				CMSSignedData cmsSignedData = buildCMSSignedData(signerInfo, attach);
				signedData = cmsSignedData.getEncoded();
			}
			
			return signedData;
		} catch (Exception e) {
			throw new SignatureException("sign pkcs7 failed. cause: "+e.getMessage(), e);
		} 
	}
	
	/**
	 * Always uses buildSignerInfo, even for RSA keys, so RSA output here comes from the manual
	 * encoder rather than the stream generator used by sign. The content is always attached.
	 */
	public CMSSignedData pkcs7Sign() throws SignatureException, CertificateEncodingException {
		SignerInfo signerInfo = buildSignerInfo();
		return buildCMSSignedData(signerInfo, true);
	}
	
	
	/**
	 * Produces exactly what sign(attach) produces and parses it back into a CMSSignedData, turning
	 * a parse failure into SignatureException.
	 */
	public CMSSignedData pkcs7Sign(boolean attach) throws SignatureException {
		try {
			return new CMSSignedData(sign(attach));
		} catch (CMSException e) {
			throw new SignatureException(e);
		}
	}
	
	/**
	 * Builds the same attribute set and identifiers as buildSignerInfo, but the signature value
	 * comes from the supplied ContentSigner, so privateKey is not read. The signer certificate and
	 * payload must still be set.
	 */
	public CMSSignedData pkcs7Sign(ContentSigner contentSigner, boolean attach) throws SignatureException, CertificateEncodingException {
		SignerInfo signerInfo;
		try {
			String publicKeyAlgo = getSignerCert().getPublicKey().getAlgorithm();
			SignerIdentifier sid = new SignerIdentifier(
					new IssuerAndSerialNumber(new JcaX509CertificateHolder(signCert)
					.toASN1Structure()));
			AlgorithmIdentifier digAlgorithm;
			// getRSASignatureAlgorithm maps 1.3.14.3.2.26 to SHA1withRSA; makeDigest hashes the
			// other identifier with SM3.
			if (publicKeyAlgo.equals("RSA")) {
				digAlgorithm = new AlgorithmIdentifier(
					new ASN1ObjectIdentifier("1.3.14.3.2.26"), DERNull.INSTANCE);
			}
			else {
				digAlgorithm = new AlgorithmIdentifier(
						new ASN1ObjectIdentifier("1.2.156.10197.1.401"), DERNull.INSTANCE);
			}
			ASN1Set authenticatedAttributes = new DERSet(buildAuthenticatedAttributes(
					tobeSignedData, digAlgorithm));
			AlgorithmIdentifier identifier = publicKeyAlgo.equals("RSA") ? 
					new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE) :
						new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.301.1"), DERNull.INSTANCE);
			// The signer is fed the DER encoding of the whole attribute SET, which is the form a
			// verifier recomputes from the signed attributes. Closing the stream before
			// getSignature ends the input.
			OutputStream outputStream = contentSigner.getOutputStream();
			DEROutputStream derOutputStream = new DEROutputStream(outputStream);
			derOutputStream.writeObject(authenticatedAttributes);
			outputStream.close();
			byte[] signature = contentSigner.getSignature();
			ASN1OctetString encryptedDigest = new DEROctetString(signature);
			ASN1Set unauthenticatedAttributes = null;
			signerInfo = new SignerInfo(sid, digAlgorithm, authenticatedAttributes,
					identifier, encryptedDigest, unauthenticatedAttributes);
		} catch (Exception e) {
			throw new SignatureException("failed to build signer info", e);
		}
		
		return buildCMSSignedData(signerInfo, attach);
	}
	
	public CMSSignedData buildCMSSignedData(SignerInfo signerInfo) throws SignatureException, CertificateEncodingException {
		return buildCMSSignedData(signerInfo, true);
	}
	
	/**
	 * Detached mode passes null data, which leaves the encapsulated content absent while its
	 * content type is still recorded.
	 */
	public CMSSignedData buildCMSSignedData(SignerInfo signerInfo, boolean attach) throws SignatureException, CertificateEncodingException {
		return buildCMSSignedData(attach ? tobeSignedData : null, signerInfo, certChain);
	}
	
	
	/**
	 * Builds a SignedData with exactly one signer, so the digestAlgorithms set holds only that
	 * signer's digest identifier, and the CRL field is always absent. certList must not be null;
	 * when it is empty, the certificates field is omitted.
	 */
	public CMSSignedData buildCMSSignedData(byte[] data, SignerInfo signerInfo, 
			List<X509Certificate> certList) throws SignatureException, CertificateEncodingException {
		
		ASN1EncodableVector digestAlgos = new ASN1EncodableVector();
		
		ASN1EncodableVector signerInfos = new ASN1EncodableVector();
		
		// The RSA test reads the stored signer certificate rather than signerInfo, so signCert
		// must be set and must belong to the signer that signerInfo describes.
		boolean rsaAlgo = getSignerCert().getPublicKey().getAlgorithm().equals("RSA"); 
	
		ASN1OctetString octs =  data == null? null : new BEROctetString(data);
		
		// RSA uses the standard PKCS#7 data type; any other key algorithm uses
		// 1.2.156.10197.6.1.4.2.1 instead, which verify treats as the non-RSA branch.
		ContentInfo encInfo = new ContentInfo(rsaAlgo ? 
				PKCSObjectIdentifiers.data : new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1"), octs);

		digestAlgos.add(signerInfo.getDigestAlgorithm());
		signerInfos.add(signerInfo);
		
		ASN1Set certificates = null;
		
		ASN1Set certCRLs = null;
		
		// 按照pkcs7协议规范要求添加证书集合
		if (certList.size() != 0) {
			
			ASN1EncodableVector v = new ASN1EncodableVector();
			
			try {
				// Each certificate's DER encoding is parsed back into an ASN.1 sequence so it can
				// be placed in the BER set.
				for (Iterator<X509Certificate> it = certList.iterator(); it.hasNext();) {
					v.add(ASN1Sequence.fromByteArray(it.next().getEncoded()));
				}
				certificates = new BERSet(v);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 根据P7的标准格式构造一个SignedData
		SignedData sd = new SignedData(
				new DERSet(digestAlgos),
				encInfo,
				certificates,
				certCRLs,
				new DERSet(signerInfos));
		
		// The outer type follows the same rule as the inner one: PKCS#7 signedData for RSA, and
		// 1.2.156.10197.6.1.4.2.2 otherwise.
		ContentInfo contentInfo = new ContentInfo(rsaAlgo ? 
				PKCSObjectIdentifiers.signedData : new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.2"),
				sd);
		
		try {
			// CMSSignedData wraps the finished ContentInfo, so no further signing happens here.
			CMSTypedData content =  new CMSProcessableByteArray(data);
			return new CMSSignedData(content, contentInfo);
		}
		catch(CMSException e) {
			throw new SignatureException("pkcs7 sign failed", e);
		}
	}

	/**
	 * Computes a signer info by hand: the digest of tobeSignedData goes into the signed
	 * attributes, and the DER encoding of that attribute SET is what gets signed. Any exception
	 * inside is rethrown as SignatureException.
	 */
	private SignerInfo buildSignerInfo() throws SignatureException {
		SignerInfo signerInfo;
		try {
			String publicKeyAlgo = getSignerCert().getPublicKey().getAlgorithm();
			SignerIdentifier sid = new SignerIdentifier(
					new IssuerAndSerialNumber(new JcaX509CertificateHolder(signCert)
					.toASN1Structure()));
			
			AlgorithmIdentifier digAlgorithm;
			if (publicKeyAlgo.equals("RSA")) {
				digAlgorithm = new AlgorithmIdentifier(
					new ASN1ObjectIdentifier("1.3.14.3.2.26"), DERNull.INSTANCE);
			}
			else {
				digAlgorithm = new AlgorithmIdentifier(
						new ASN1ObjectIdentifier("1.2.156.10197.1.401"), DERNull.INSTANCE);
			}
		
			// Each call stamps the current time as signingTime, so two signatures over the same
			// data differ.
			ASN1Set authenticatedAttributes = new DERSet(buildAuthenticatedAttributes(
					tobeSignedData, digAlgorithm));
			
			AlgorithmIdentifier digEncryptionAlgorithm;
			if (publicKeyAlgo.equals("RSA")) {
				digEncryptionAlgorithm = new AlgorithmIdentifier(
						PKCSObjectIdentifiers.sha1WithRSAEncryption,
						DERNull.INSTANCE);
			}
			else {
				digEncryptionAlgorithm = new AlgorithmIdentifier(
						new ASN1ObjectIdentifier("1.2.156.10197.1.301.1"), DERNull.INSTANCE);
			}
			byte[] signature;
			if (publicKeyAlgo.equals("RSA")) {
				java.security.Signature sig = java.security.Signature.getInstance("SHA1WITHRSA");
				sig.initSign(privateKey);
				// Signing the attribute SET rather than the raw payload binds the payload through
				// its messageDigest attribute.
				sig.update(authenticatedAttributes.getEncoded());
				signature = sig.sign();
			}
			else {
				SparkSignature sparkSignature = SparkSignature.getInstance("ECDSASM2withSM3");
				sparkSignature.initSign(privateKey);
				sparkSignature.update(authenticatedAttributes.getEncoded());
				// The SM2 signer also receives the certificate's public key. The cast requires a
				// spongycastle ECPublicKey, and a ClassCastException ends up as
				// SignatureException.
				signature = sparkSignature.sign((ECPublicKey) signCert.getPublicKey());
			}
			ASN1OctetString encryptedDigest = new DEROctetString(signature);
			ASN1Set unauthenticatedAttributes = null;
			signerInfo = new SignerInfo(sid, digAlgorithm, authenticatedAttributes,
					digEncryptionAlgorithm, encryptedDigest, unauthenticatedAttributes);
		} catch (Exception e) {
			throw new SignatureException("failed to build signer info", e);
		}
		
		return signerInfo;
	}
	
	/**
	 * 使用初始化过的PKCS7验签对象执行验签操作
	 * @param pkcs7Data
	 * @return
	 * @throws SignatureException
	 */
	public boolean verify(String pkcs7Data) throws SignatureException {
		// Expects the Base64 text of an attached signature.
		return verify(pkcs7Data, true);
	}
	
	/**
	 * 使用初始化过的PKCS7验签对象执行验签操作
	 * @param pkcs7Data
	 * @param attach 是否为Attach模式，当此参数为false时，则原文必须先由update与verify共享，并保证原文不为空
	 * @return
	 * @throws SignatureException
	 */
	public boolean verify(String pkcs7Data, boolean attach) throws SignatureException {
		
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Attach模式下直接解析签名, Detach模式下需要带上分离的原文
			CMSSignedData results = null;
			// Detached checks need the payload from update first. This throw is inside the try, so
			// the catch below wraps it again.
			if (!attach && tobeSignedData == null) {
				throw new SignatureException("非Attach模式下,必须先update待验证数据");
			}
			// 为BC签名和标准SPARK签名验证做个区分
			CMSSignedData signedData = new CMSSignedData(Base64.decode(pkcs7Data));
			String contentTypeOID = signedData.getSignedContentTypeOID();
			if (contentTypeOID.equals(CMSObjectIdentifiers.data.getId())) {
				if (attach) {
					results = new CMSSignedData(Base64.decode(pkcs7Data));
				}
				else {
					// For detached input, the stored payload is attached under the matching
					// content type so getSignedContent and the per-signer checks can see it.
					results = new CMSSignedData(
							new CMSProcessableByteArray(PKCSObjectIdentifiers.data, tobeSignedData), Base64.decode(pkcs7Data));
				}
			}
			else {
				if (attach) {
					results = new CMSSignedData(Base64.decode(pkcs7Data));
				}
				else {
					results = new CMSSignedData(
							new CMSProcessableByteArray(new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1"), tobeSignedData),
							Base64.decode(pkcs7Data));
				}
			}
			
			// 用于验证的data
			CMSProcessable content = results.getSignedContent();
			// 如果是Attach模式，将签名中的data数据读出作为验证的data
			if (attach) {
				// In attached mode the embedded content replaces tobeSignedData, so
				// getPrimaryContent afterwards returns the signed payload. A signature with no
				// embedded content fails here.
				if (content == null) {
					throw new IOException("PKCS7签名中没有包含签名数据");
				}
				content.write(out);
				tobeSignedData = out.toByteArray();
			}
			
			Store certStore = results.getCertificates();
			Iterator<SignerInformation> iterator =
					results.getSignerInfos().getSigners().iterator();
			// Counts verified signers. The result is true only when the count is positive and
			// equals the number of signer infos, so with two signers of which one fails, the
			// method returns false.
			int signerAmount = 0;
			
			// Each signer is wrapped in the package's own SignerInformation together with the
			// content, which supplies the signature, SID and encoded signed attributes used below.
			while(iterator.hasNext())
			{
				cn.com.ixvolio.jcee.common.impl.cms.SignerInformation signer =
						cn.com.ixvolio.jcee.common.impl.cms.SignerInformation.getInstance(iterator.next(), content);
				// The certificate is looked up by signer ID in the embedded store and the first
				// match is used. A signer whose certificate is absent throws
				// NoSuchElementException, which is rethrown as SignatureException.
				X509CertificateHolder cert = (X509CertificateHolder) certStore.getMatches(
						signer.getSID()).iterator().next();

				if (contentTypeOID.equals(CMSObjectIdentifiers.data.getId())) {
					// signCert is overwritten with each signer's certificate, so after the loop it
					// holds the last signer's certificate.
					signCert = CertificateConverter.fromBinary(cert.getEncoded());

					byte[] signature =  signer.getSignature();
					AttributeTable signedAttributes = signer.getSignedAttributes();
					
					byte[] signedAttributesContent;
					// With signed attributes, the stored messageDigest must equal a fresh digest
					// of the content before the signature over the attribute encoding is checked.
					// Without them, the signature is checked over the payload itself.
					if (signedAttributes != null) {

						signedAttributesContent = signer.getEncodedSignedAttributes();
						// 从属性中取得消息摘要
						DEROctetString derOctetString = (DEROctetString) 
								signedAttributes.get(PKCSObjectIdentifiers.pkcs_9_at_messageDigest).
								getAttrValues().getObjectAt(0);
						byte[] messageDigest = derOctetString.getOctets();
						String digestHashAlgorithm = signer.getDigestAlgorithmID().getAlgorithm().getId() ; 
						byte[] calculatedMessageDigest;
						// Only these two digest identifiers are accepted on this branch; any other
						// digest OID throws instead of returning false.
						if("1.3.14.3.2.26".equals(digestHashAlgorithm) || "2.16.840.1.101.3.4.2.1".equals(digestHashAlgorithm)) {
							calculatedMessageDigest = makeDigest((byte[])content.getContent(),
									signer.getDigestAlgorithmID().getAlgorithm().getId());
						}else {
							throw new SignatureException("unsupported digest algorithm:"+ signer.getDigestAlgorithmID().getAlgorithm().getId()
									+ " in RSA P7");
						}
						// A digest mismatch on any signer returns false at once, skipping the
						// remaining signers.
						if(!Arrays.equals(messageDigest, calculatedMessageDigest)){
							return false;
						}
						
					}
					else {
						signedAttributesContent = tobeSignedData;
					}

					// Example: digest OID 2.16.840.1.101.3.4.2.1 yields SHA256withRSA for the JCA
					// Signature lookup.
					String signatureAlgorithm = getRSASignatureAlgorithm(signer.getDigestAlgOID());
					
					// Only signers whose signature checks out raise the count; a false result does
					// not stop the loop.
					if (innerSignatureVerify(signature, signedAttributesContent, signCert, signatureAlgorithm)) {
						signerAmount++;
					}
				}
				else {
					signCert = CertificateConverter.fromBinary(
							cert.toASN1Structure().getEncoded());

					byte[] signature = signer.getSignature();
					AttributeTable signedAttributes = signer.getSignedAttributes();
					byte[] signedAttributesContent;
					if (signedAttributes != null) {
						signedAttributesContent = signer.getEncodedSignedAttributes();
						// 从属性中取得消息摘要
						DEROctetString derOctetString = (DEROctetString) 
								signedAttributes.get(PKCSObjectIdentifiers.pkcs_9_at_messageDigest).
								getAttrValues().getObjectAt(0);
						byte[] messageDigest = derOctetString.getOctets();
						byte[] calculatedMessageDigest;
						
						// Only the identifier that makeDigest hashes with SM3 is accepted here;
						// other digest OIDs throw.
						if("1.2.156.10197.1.401".equals(signer.getDigestAlgorithmID().getAlgorithm().getId())) {
							calculatedMessageDigest = makeSM3DigestWithoutPublicKey((byte[])content.getContent());
						}else {
							throw new SignatureException("invalid digest algorithm:"+ signer.getDigestAlgorithmID().getAlgorithm().getId()
									+ " in SM2 Q7");
						}
						if(!Arrays.equals(messageDigest, calculatedMessageDigest)){
							return false;
						}
					}
					else {
						signedAttributesContent = tobeSignedData;
					}
					// The SM2 verifier is initialised from the certificate and fed either the
					// attribute encoding or the raw payload, mirroring what buildSignerInfo
					// signed.
					SparkSignature sparkSignature = SparkSignature.getInstance("ECDSASM2withSM3");
					sparkSignature.initVerify(signCert);
					sparkSignature.update(signedAttributesContent);
					if (sparkSignature.verify(signature)) {
						signerAmount++;
					}
				}
				
			}
			
			// a signed-data without any signer info carries no signature to check
			return signerAmount > 0 && signerAmount == results.getSignerInfos().size();
		} catch (Exception e) {
			// Every exception, including the explicit SignatureExceptions above, is wrapped here,
			// so callers see true, false or a SignatureException.
			throw new SignatureException("验证PKCS7签名异常. cause: "+e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 封装签名验证算法名称的获取
	 */
	private String getRSASignatureAlgorithm(String digestAlgorithm) {
		String algorithm;
		
		// Maps the two digest OIDs accepted by verify to JCA signature names; any other string is
		// returned unchanged and used as the algorithm name.
		if("2.16.840.1.101.3.4.2.1".equals(digestAlgorithm)) {
			algorithm = "SHA256withRSA";
		}else if("1.3.14.3.2.26".equals(digestAlgorithm)) {
			algorithm = "SHA1withRSA";
		}else {
			algorithm =  digestAlgorithm;
		}
		return algorithm;
	}
	
	private byte[] makeDigest(byte[] data, String digestAlgorithmIdentifier) {
		byte[] md = null;
		// The two SHA identifiers go to the JCA MessageDigest with the OID string itself as the
		// algorithm name, the SM3 identifier goes to makeSM3DigestWithoutPublicKey, and anything
		// else throws InvalidParameterException.
		if (digestAlgorithmIdentifier.equals("1.3.14.3.2.26") || digestAlgorithmIdentifier.equals("2.16.840.1.101.3.4.2.1")) {
			 try {
				 MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithmIdentifier);
				 messageDigest.update(data);
				 md = messageDigest.digest();
			 } catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		else if (digestAlgorithmIdentifier.equals("1.2.156.10197.1.401")) {
			md =  makeSM3DigestWithoutPublicKey(data);

		}
		else {
			throw new InvalidParameterException("invalid digest algorithm: " + digestAlgorithmIdentifier);
		}
		
		return md;
	}
	
	/**
	 * Rejects a null input with InvalidParameterException; otherwise it hashes the whole array in
	 * one update.
	 */
	private byte[] makeSM3DigestWithoutPublicKey(byte[] toBeVerifiedData) {
		if(toBeVerifiedData == null){
			throw new InvalidParameterException("data to be verified must be set first");
		}
		SM3Digest sm3Digest = new SM3Digest();
		sm3Digest.update(toBeVerifiedData, 0, toBeVerifiedData.length);
		// SM3 produces a 32-byte digest, so a fixed 32-byte buffer receives doFinal's output at
		// offset 0.
		byte[] md = new byte[32];
		sm3Digest.doFinal(md, 0);
		return md;
	}
	
	/**
	 * 验证数字签名
	 * @param rsaSignature 数字签名
	 * @param data 数字签名待验证签名的数据
	 * @param x509Certificate 验签的公钥证书
	 * @return 验签结果，验签成功返回true、失败返回false
	 * @throws JCEEException 验签异常，内部包含异常信息
	 */
	private boolean innerSignatureVerify(byte[] rsaSignature, byte[] data, 
			X509Certificate x509Certificate, String signatureAlgorithm) throws JCEEException {
		try {
			// The lookup, the init from the certificate and the verify all run inside the try, and
			// any failure becomes a JCEEException that keeps only the cause's message.
			Signature signature = Signature.getInstance(signatureAlgorithm);
			signature.initVerify(x509Certificate);
			signature.update(data);
			return signature.verify(rsaSignature);
		} catch (Exception e) {
			throw new JCEEException("Inner RSA Signature verify failed. cause:"+e.getMessage());
		}
	}
	
	/**
	 * Checks an RSA signature by decrypting it with the certificate's public key and comparing the
	 * recovered digest with a fresh digest of data; the decrypted length decides how the block is
	 * read.
	 */
	private boolean innerRSAVerify(byte[] rsaSignature, byte[] data, X509Certificate x509Certificate) throws JCEEException {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		
			cipher.init(Cipher.DECRYPT_MODE, x509Certificate);
			
			byte[] signature = cipher.doFinal(rsaSignature);
			byte[] rawDigest,derivedDigest;
			
			// Example: a 20-byte block is taken as a bare SHA-1 digest, and a 16-byte block as a
			// bare MD5 digest.
			switch (signature.length) {
				case 16:{
					// MD5
					rawDigest = MessageDigestUtil.digestToBinary(data, "MD5");
					derivedDigest = signature;
					break;
				}
				case 20:{
					//SHA1
					rawDigest = MessageDigestUtil.digestToBinary(data,"SHA1");
					derivedDigest = signature;
					break;
				}
				// 35 and 51 bytes are the DER DigestInfo sizes for SHA-1 (15 header bytes plus 20)
				// and SHA-256 (19 plus 32). The sequence holds the algorithm identifier, then the
				// digest octets.
				case 35:
				case 51:{
					//RSASignature 使用SHA256 和 SHA-1 这两种HASH摘要算法
					ASN1Sequence signatureSequence = ASN1Sequence.getInstance(signature);
					ASN1Sequence digestAlgoSeq = (ASN1Sequence) signatureSequence.getObjectAt(0);
					DEROctetString digestOctectValue = (DEROctetString) signatureSequence.getObjectAt(1);
					derivedDigest = digestOctectValue.getOctets();
					
					ASN1ObjectIdentifier digestAlgoIdentifier = (ASN1ObjectIdentifier) digestAlgoSeq.getObjectAt(0);
					rawDigest = MessageDigestUtil.digestToBinary(data, digestAlgoIdentifier.getId());
					break;
				}
				default:{
					throw new JCEEException("signature with length " + signature.length +" is not supported.");
				}
			}
			
			// Returns true only when the recomputed digest matches the recovered one byte for
			// byte.
			return Arrays.equals(rawDigest, derivedDigest);
		} catch (Exception e) {
			throw new JCEEException("Inner RSA verify failed. cause:"+e.getMessage());
		}
	}
	
	/**
	 * Builds three signed attributes, each a SEQUENCE of type OID and value SET: contentType,
	 * signingTime and messageDigest. The caller wraps them in a DERSet, whose DER encoding sorts
	 * the elements, so the order added here does not fix the encoded order.
	 */
	private ASN1EncodableVector buildAuthenticatedAttributes(
			byte[] data, AlgorithmIdentifier digAlgorithm) {
		// contentType is always the PKCS#7 data OID, whatever the key algorithm.
		ASN1EncodableVector contentTypeVector = new ASN1EncodableVector();
		contentTypeVector.add(PKCSObjectIdentifiers.pkcs_9_at_contentType);
		
		ASN1EncodableVector pkcs7Vector = new ASN1EncodableVector();
		pkcs7Vector.add(PKCSObjectIdentifiers.data);
		contentTypeVector.add(new DERSet(pkcs7Vector));
		
		ASN1Sequence contentTypeSequence = new DERSequence(contentTypeVector);
		
		ASN1EncodableVector sigTimeVector = new ASN1EncodableVector();
		sigTimeVector.add(PKCSObjectIdentifiers.pkcs_9_at_signingTime);
		
		ASN1EncodableVector timeVector = new ASN1EncodableVector();
		// UTCTime taken from the current clock.
		timeVector.add(new ASN1UTCTime(new Date()));
		
		sigTimeVector.add(new DERSet(timeVector));
		
		ASN1Sequence sigTimeSequence = new DERSequence(sigTimeVector);
		
		ASN1EncodableVector messageDigestVector = new ASN1EncodableVector();
		messageDigestVector.add(PKCSObjectIdentifiers.pkcs_9_at_messageDigest);
		
		ASN1EncodableVector digestVector = new ASN1EncodableVector();
		
		// The digest uses the same identifier as the signer's digestAlgorithm, so a verifier
		// recomputing with that identifier gets the same bytes.
		byte[] messageDigest = makeDigest(data, 
				digAlgorithm.getAlgorithm().getId());

		digestVector.add(new DEROctetString(messageDigest));
		
		messageDigestVector.add(new DERSet(digestVector));
		
		ASN1Sequence messageDigestSequence = new DERSequence(messageDigestVector);
		
		ASN1EncodableVector attrVector = new ASN1EncodableVector();
		attrVector.add(contentTypeSequence);
		attrVector.add(sigTimeSequence);
		attrVector.add(messageDigestSequence);

		return attrVector;
	}
	
	/**
	 * Returns the signer set by addSigner, or, after verify, the last signer's certificate.
	 */
	public X509Certificate getSignerCert() {
		return this.signCert;
	}

	/**
	 * Returns the payload from update, or, after an attached verify, the content extracted from
	 * the signature.
	 */
	public byte[] getPrimaryContent() {
		return tobeSignedData;
	}
}
