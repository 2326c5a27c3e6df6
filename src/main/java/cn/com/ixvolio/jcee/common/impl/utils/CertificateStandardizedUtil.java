/*
 * Reads the subject or issuer name of a certificate given as an X509Certificate, a Base64 string
 * or DER bytes, parsing it with the spongycastle Certificate structure. The String-returning
 * methods first rewrite each RDN whose value is a T61, Printable, BMP, IA5 or Numeric string as a
 * UTF8String and then call toString. As a result, names with the same text render alike whatever
 * string type the certificate used. The X500Name-returning methods give the name as parsed.
 * getItemFromDN splits such a string on commas and returns the values of one attribute keyword,
 * keeping escaped commas inside those values.
 */
package cn.com.ixvolio.jcee.common.impl.utils;

import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBMPString;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.DERNumericString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERT61String;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.x500.AttributeTypeAndValue;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.util.encoders.Base64;

public class CertificateStandardizedUtil {
    public static String[] getItemFromSubjectDN(String pattern, X509Certificate certificate) throws CertificateEncodingException {
        String dn = getSubject(certificate);
        return getItemFromDN(pattern, dn);
    }

    public static String[] getItemFromIssuerDN(String pattern, X509Certificate certificate) throws CertificateEncodingException {
        String dn = getIssuer(certificate);
        return getItemFromDN(pattern, dn);
    }

    /**
     * Escaped commas are swapped for a placeholder before the split and restored after it, so
     * "CN=a\,b,OU=x" with pattern "CN" yields ["a\,b"]. An entry matches only if it starts exactly
     * with the pattern and "=", so a leading space or different letter case means no match.
     * Repeated attributes give one element each, in DN order, and the method returns null rather
     * than an empty array when nothing matches.
     */
    public static String[] getItemFromDN(String pattern, String dn) {
        String placeholder = "__@@##@@__";
        String src = "\\,";
        dn = dn.replace(src, placeholder);
        String[] strings = dn.split(",");
        List<String> list = new ArrayList<String>();
        for (String str : strings) {
            if (str.indexOf(pattern + "=") == 0) {
                str = str.substring(pattern.length() + 1);
                list.add(str.replace(placeholder, src));
            }
        }
        if (list.size() == 0) {
            strings = null;
        } else {
            strings = new String[list.size()];
            strings = list.toArray(strings);
        }
        return strings;
    }

    public static String getSubject(X509Certificate cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(cert, true);
    }

    /**
     * The string must be plain Base64 of the DER certificate, since it is decoded straight into
     * bytes before parsing.
     */
    public static String getSubject(String cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(Base64.decode(cert), true);
    }

    public static String getSubject(byte[] cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(cert, true);
    }

    /**
     * Unlike getSubject, the X500Name overloads skip the UTF8String rewrite and return the name as
     * encoded in the certificate.
     */
    public static X500Name getSubjectX500Name(X509Certificate cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(cert, true);
    }

    public static X500Name getSubjectX500Name(String cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(Base64.decode(cert), true);
    }

    public static X500Name getSubjectX500Name(byte[] cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(cert, true);
    }

    public static String getIssuer(X509Certificate cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(cert, false);
    }

    public static String getIssuer(String cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(Base64.decode(cert), false);
    }

    public static String getIssuer(byte[] cert) throws CertificateEncodingException {
        return getSubjectOrIssuer(cert, false);
    }

    public static X500Name getIssuerX500Name(X509Certificate cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(cert, false);
    }

    public static X500Name getIssuerX500Name(String cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(Base64.decode(cert), false);
    }

    public static X500Name getIssuerX500Name(byte[] cert) throws CertificateEncodingException {
        return getSubjectOrIssuerX500Name(cert, false);
    }

    private static X500Name getSubjectOrIssuerX500Name(byte[] cert, boolean isSubject) throws CertificateEncodingException {
        Certificate certificate = Certificate.getInstance(cert);

        // Returns null if getInstance yields null, instead of failing.
        return certificate == null ? null : isSubject ? certificate.getSubject() : certificate.getIssuer();
    }

    private static X500Name getSubjectOrIssuerX500Name(X509Certificate cert, boolean isSubject) throws CertificateEncodingException {
        Certificate certificate = Certificate.getInstance(cert.getEncoded());

        return certificate == null ? null : isSubject ? certificate.getSubject() : certificate.getIssuer();
    }

    private static String getSubjectOrIssuer(X509Certificate cert, boolean isSubject) throws CertificateEncodingException {
        return getSubjectOrIssuer(cert.getEncoded(), isSubject);
    }

    private static String getSubjectOrIssuer(byte[] cert, boolean isSubject) throws CertificateEncodingException {
        Certificate certificate = Certificate.getInstance(cert);

        if (certificate == null)
            return null;

        // 标准化DN
        X500Name name = isSubject ? certificate.getSubject() : certificate.getIssuer();
        // Values are rebuilt as UTF8String before toString, so the text comes out the same
        // regardless of the original string type.
        name = new X500Name(CertificateStandardizedUtil.transfer2DERUTF8String(name.getRDNs()));
        return name.toString();
    }

    /**
     * Public form of the same UTF8String rewrite, for a name the caller already holds.
     */
    public static X500Name transfer2DERUTF8X500Name(X500Name x500Name) {
        return new X500Name(CertificateStandardizedUtil.transfer2DERUTF8String(x500Name.getRDNs()));
    }


    /**
     * Decodes the raw value octets as UTF-8. Printable, IA5 and Numeric octets are ASCII, so their
     * text is unchanged, and T61 octets are read as UTF-8 in the same way.
     */
    private static RDN transfer2UTF8RDN(ASN1ObjectIdentifier objectIdentifier, byte[] utf8Bytes) throws UnsupportedEncodingException {
        ASN1Encodable encodable = new DERUTF8String(new String(utf8Bytes, "UTF-8"));
        AttributeTypeAndValue attributeTypeAndValue = new AttributeTypeAndValue(objectIdentifier,
                encodable);
        return new RDN(attributeTypeAndValue);
    }

    /**
     * Takes a value that is already built, as used by the BMP case, whose text comes from
     * getString.
     */
    private static RDN transfer2UTF8RDN(ASN1ObjectIdentifier objectIdentifier, ASN1Encodable encodable) throws UnsupportedEncodingException {
        AttributeTypeAndValue attributeTypeAndValue = new AttributeTypeAndValue(objectIdentifier,
                encodable);
        return new RDN(attributeTypeAndValue);
    }

    /**
     * The output keeps the input order and length, one RDN per index i. A converted RDN carries
     * over only its first type-and-value pair, and RDNs whose value is of any other type are
     * copied unchanged.
     */
    private static RDN[] transfer2DERUTF8String(RDN[] rdns) {
        RDN[] utf8rdn = new RDN[rdns.length];
        int i = 0;
        try {
            for (RDN rdn : rdns) {

                AttributeTypeAndValue attributeTypeAndValue = rdn.getFirst();
                ASN1Encodable encodable = attributeTypeAndValue.getValue();
                if (encodable instanceof DERT61String)
                    utf8rdn[i] = transfer2UTF8RDN(attributeTypeAndValue.getType(),
                            ((DERT61String) encodable).getOctets());
                else if (encodable instanceof DERPrintableString)
                    utf8rdn[i] = transfer2UTF8RDN(attributeTypeAndValue.getType(),
                            ((DERPrintableString) encodable).getOctets());
                else if (encodable instanceof DERBMPString) {
                    DERBMPString derbmpString = (DERBMPString) encodable;
                    // BMPString octets are UTF-16, so the text comes from getString rather than
                    // from the raw octets.
                    DERUTF8String utf8String = new DERUTF8String(new String(derbmpString.getString().getBytes("UTF-8"), "UTF-8"));
                    utf8rdn[i] = transfer2UTF8RDN(attributeTypeAndValue.getType(),
                            utf8String);
                } else if (encodable instanceof DERIA5String)
                    utf8rdn[i] = transfer2UTF8RDN(attributeTypeAndValue.getType(),
                            ((DERIA5String) encodable).getOctets());
                else if (encodable instanceof DERNumericString)
                    utf8rdn[i] = transfer2UTF8RDN(attributeTypeAndValue.getType(),
                            ((DERNumericString) encodable).getOctets());
                else utf8rdn[i] = rdn;

                i++;
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, the slots not yet filled would stay null.
            e.printStackTrace();
        }

        return utf8rdn;
    }
}
