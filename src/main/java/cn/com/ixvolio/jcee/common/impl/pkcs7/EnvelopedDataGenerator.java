/*
 * Builds and opens CMS (PKCS#7) enveloped data. The content is encrypted with AES-256-CBC, and the
 * content key is carried for a certificate's holder by the project's key-transport recipient
 * classes. Sealing needs only the recipient certificate, while opening needs the matching private
 * key. The recipient certificate field is shared: initRecipient sets it, the two-argument
 * envelopeSeal overwrites it, and the one-argument envelopeSeal and envelopeOpen read it. After an
 * open, getIssuer reports which recipient identity in the envelope was used.
 */
package cn.com.ixvolio.jcee.common.impl.pkcs7;

import cn.com.ixvolio.jcee.common.impl.pkcs7.envelope.IssuerAndSerialNumber;
import cn.com.ixvolio.jcee.common.impl.pkcs7.envelope.SparkKeyTransEnvelopedRecipient;
import cn.com.ixvolio.jcee.common.impl.pkcs7.envelope.SparkKeyTransRecipientInfoGenerator;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.cms.CMSAlgorithm;
import org.spongycastle.cms.CMSEnvelopedData;
import org.spongycastle.cms.CMSEnvelopedDataGenerator;
import org.spongycastle.cms.CMSEnvelopedDataParser;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSTypedData;
import org.spongycastle.cms.KeyTransRecipientId;
import org.spongycastle.cms.RecipientInformation;
import org.spongycastle.cms.RecipientInformationStore;
import org.spongycastle.cms.jcajce.JceCMSContentEncryptorBuilder;

/**
 * @Description:数字信封
 */
public class EnvelopedDataGenerator {
    //接收者公钥证书
    private X509Certificate recipient = null;
    //接收者私钥
    private PrivateKey recipientPrivateKey;

    /**
     * Issuer name and serial number of the recipient info last opened; null until an envelopeOpen
     * call reaches a recipient.
     */
    private IssuerAndSerialNumber issuerAndSerialNumber;

    public void initRecipient(X509Certificate x509Certificate) {
        this.recipient = x509Certificate;
    }

    /**
     * Both values are needed before calling the one-argument envelopeOpen, which otherwise throws.
     */
    public void initRecipient(X509Certificate x509Certificate, PrivateKey privateKey) {
        this.recipient = x509Certificate;
        this.recipientPrivateKey = privateKey;
    }

    public byte[] envelopeSeal(byte[] data) throws IOException, CMSException, CertificateEncodingException {
        if (recipient == null) {
            throw new RuntimeException("接收者的公钥证书不能为空");
        }
        return envelopeSeal(data, recipient);
    }

    /**
     * 数字信封
     *
     * @param data            待加密数据
     * @param x509Certificate 公钥证书
     */
    public byte[] envelopeSeal(byte[] data, X509Certificate x509Certificate) throws IOException, CMSException, CertificateEncodingException {
        // Replacing the field means a later envelopeSeal(data) or envelopeOpen(envelopedData) uses
        // this certificate.
        this.recipient = x509Certificate;
        //数据
        CMSTypedData msg = new CMSProcessableByteArray(data);
        // 创建信封packet
        CMSEnvelopedDataGenerator edGen = new CMSEnvelopedDataGenerator();
        // Exactly one recipient info is added, so the content key is carried for this
        // certificate's holder only.
        edGen.addRecipientInfoGenerator(new SparkKeyTransRecipientInfoGenerator(recipient));
        //加密算法
        CMSEnvelopedData envelopedData = edGen.generate(msg,
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC).build());
        // The JCE builder generates a fresh content-encryption key on each call, so sealing the
        // same data twice gives different output.
        return envelopedData.getEncoded();
    }

    /**
     * 数字信封打开
     *
     * @param envelopedData 加密的数字信封
     * @param privateKey    加密此信息所用keyPair对应的私钥
     */
    public byte[] envelopeOpen(byte[] envelopedData, PrivateKey privateKey) throws CMSException, IOException {
        byte[] openedData = null;
        // 接收者解析信封packet
        CMSEnvelopedDataParser parser = new CMSEnvelopedDataParser(envelopedData);

        RecipientInformationStore recipients = parser.getRecipientInfos();
        //recipients里面可能有很多信封，这里只取第一个拆
        Collection<RecipientInformation> c = recipients.getRecipients();
        Iterator<RecipientInformation> it = c.iterator();
        // Only the first recipient info is tried, and its identity is not compared with any
        // certificate. With no recipient infos the method returns null.
        if (it.hasNext()) { // 第一个信封发给接收者
            RecipientInformation recipient = it.next();
            // The cast assumes a key-transport recipient; any other recipient kind raises
            // ClassCastException.
            KeyTransRecipientId ktrid = (KeyTransRecipientId) recipient.getRID();
            org.spongycastle.asn1.cms.IssuerAndSerialNumber isn = new org.spongycastle.asn1.cms.IssuerAndSerialNumber(ktrid.getIssuer(), ktrid.getSerialNumber());
            // The issuer and serial are recorded before decryption, so getIssuer reflects this
            // recipient even if getContent then throws.
            this.issuerAndSerialNumber = new IssuerAndSerialNumber(isn.getName(), isn.getSerialNumber().getValue());
            openedData = recipient.getContent(new SparkKeyTransEnvelopedRecipient(privateKey));
        }
        return openedData;
    }

    /**
     * 数字信封打开，使用已初始化的接收者证书和私钥
     *
     * @param envelopedData 加密的数字信封
     */
    public byte[] envelopeOpen(byte[] envelopedData) throws CMSException, IOException {
        // Both checks rely on initRecipient having run, or, for the certificate alone, on an
        // earlier envelopeSeal.
        if (this.recipient == null) {
            throw new RuntimeException("接收者的公钥证书不能为空");
        }
        if (this.recipientPrivateKey == null) {
            throw new RuntimeException("接收者的私钥未初始化，不能为空");
        }
        byte[] openedData = null;
        // 接收者解析信封packet
        CMSEnvelopedDataParser parser = new CMSEnvelopedDataParser(envelopedData);

        RecipientInformationStore recipients = parser.getRecipientInfos();
        Collection<RecipientInformation> c = recipients.getRecipients();
        Iterator<RecipientInformation> it = c.iterator();
        boolean isRecipientMatch = false;
        // Scans every recipient info and opens the first one whose issuer and serial match the
        // stored certificate.
        while (it.hasNext()) {
            RecipientInformation recipient = it.next();
            KeyTransRecipientId ktrid = (KeyTransRecipientId) recipient.getRID();
            org.spongycastle.asn1.cms.IssuerAndSerialNumber isn = new org.spongycastle.asn1.cms.IssuerAndSerialNumber(ktrid.getIssuer(), ktrid.getSerialNumber());
            BigInteger recipientSerial = this.recipient.getSerialNumber();
            BigInteger targetSerial = isn.getSerialNumber().getValue();
            // The envelope's issuer is rebuilt from its DER encoding as an X500Principal so that
            // it can be compared with the certificate's issuer using X500Principal equality.
            X500Principal targetIssuer = new X500Principal(isn.getName().getEncoded());
            X500Principal recipientIssuer = this.recipient.getIssuerX500Principal();
            //比对信封中接收者的证书序列号和颁发者与当前接收者证书是否相同，如果相同说明是发给当前接收者的，即当前证书是可以拆开传入的数字信封的
            if (recipientSerial.equals(targetSerial) && targetIssuer.equals(recipientIssuer)) {
                isRecipientMatch = true;
                this.issuerAndSerialNumber = new IssuerAndSerialNumber(isn.getName(), isn.getSerialNumber().getValue());
                openedData = recipient.getContent(new SparkKeyTransEnvelopedRecipient(recipientPrivateKey));
                break;
            }
        }
        // Reached when no recipient info names this certificate, which includes an envelope with
        // no recipients.
        if (!isRecipientMatch) {
            throw new CMSException("接收者证书与数字信封不匹配，无法解包数字信封");
        }
        return openedData;
    }

    /**
     * Returns the identity from the most recent open, or null if no envelope has been opened.
     */
    public IssuerAndSerialNumber getIssuer() {
        return this.issuerAndSerialNumber;
    }
}
