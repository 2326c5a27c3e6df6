/*
 * Reads a Base64 certificate, takes the vendor extension by its OID, and walks the SEQUENCE of
 * (OID, OCTET STRING) pairs inside it. It returns the text of the pair whose OID is the vendor OID
 * followed by ".148". The main method shows how callers read that text: the first two characters
 * are a type and the rest is the number.
 */
package com.dranerix.cjb.util;

import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DEROctetString;

/*
* 说明 : 获取扩展位信息中的身份证号信息
*/
public class SheCACertificateExtensionUtil {

	/** 厂商唯一标识 */
	private static final String UNIQUE_EXTENSION = "1.2.156.1.8888";

	/** 身份信息-使用者编号 */
	private static final String IDENTITY_CODE_EXTENSION = UNIQUE_EXTENSION + ".148";

	/**
	 * 获取身份信息
	 * 
	 * @param b64Certificate
	 * @return [0:2]:证件类型<br>
	 *         [2:]:证件号码；未找到时返回 null
	 * @throws CertificateException
	 */
	public static String getIdentityCode(String b64Certificate) throws CertificateException {
		// Stays null when no pair carries the wanted OID, which is the not-found return promised
		// in the doc comment.
		String identityCode = null;
		try {
			X509Certificate cert = CertificateConverter.fromBase64(b64Certificate);
			// getExtensionValue returns the extension's DER-encoded OCTET STRING, not its
			// contents, so derOct below unwraps one layer before the inner SEQUENCE can be parsed.
			byte[] extBinary = cert.getExtensionValue(UNIQUE_EXTENSION);

			DEROctetString derOct = (DEROctetString) DEROctetString.fromByteArray(extBinary);

			// The unwrapped bytes must form a SEQUENCE whose elements are themselves SEQUENCEs,
			// with an OID at index 0 and an OCTET STRING at index 1. Any other layout makes a cast
			// below throw.
			ASN1Sequence asn1Seq = ASN1Sequence.getInstance(derOct.getOctets());
			Iterator<ASN1Encodable> iterator = asn1Seq.iterator();
			while (iterator.hasNext()) {
				ASN1Sequence pair = (ASN1Sequence) iterator.next();
				ASN1ObjectIdentifier type = (ASN1ObjectIdentifier) pair.getObjectAt(0);
				// Compares dotted strings, so a pair matches only when its OID is exactly the
				// vendor OID with ".148" appended.
				if (type.getId().equals(IDENTITY_CODE_EXTENSION)) {
					DEROctetString value = (DEROctetString) pair.getObjectAt(1);
					// The bytes are decoded with the platform default charset. The break means the
					// first matching pair wins when the OID appears more than once.
					identityCode = new String(value.getOctets());
					break;
				}
			}
		} catch (Exception e) {
			// Every failure, including a ClassCastException from an unexpected ASN.1 type, is
			// rethrown as CertificateException with the original kept as cause and its message
			// appended.
			throw new CertificateException("获取身份信息失败，" + e.getMessage(), e);
		}
		return identityCode;
	}

	/**
	 * Demonstration entry point that parses an embedded certificate and prints the two parts of
	 * the result.
	 */
	public static void main(String[] args) throws Exception {
		String b64Certificate = "MIIFnTCCBIWgAwIBAgIQUUPJHGFT+MEA0bup1vCjTDANBgkqhkiG9w0BAQsFADAzMQswCQYDVQQGEwJDTjERMA8GA1UECgwIVW5pVHJ1c3QxETAPBgNVBAMMCFNIRUNBIEcyMB4XDTE4MDEwNDA3NTEyOFoXDTE4MDQwNDE1NTk1OVowMDELMAkGA1UEBhMCQ04xCzAJBgNVBAMMAmRoMRQwEgYDVQQUEwsxODEyMDE3OTg1NzCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMNZMccsFiTOs7vS4gDCStmzqLfZpXogH/b/SqH0431khiX3YWbMeGY8Q/tccs/bN4kfdGJ4VZxhiEf5v8ORvjud4UwGOJk4MMOn2cDYGdR4IRAeFsVRWFB+joI5/97M8sqw+U7+lywvlvC1jTACgliNfa9owrDRqG6Xn8XkyHdP06qedOCvT+68NefJIkKnsLl6jwjqtgBfKpWxAxuxkK4CRHO5ji/AjNOAyfbnAYXs7Z+X+gnaHYOfARLQi+SBe7JpTFQdmR2+faT8WQV/WCt4YpU35b6HE8Vf6b4wYUWWqty8reJvEk9z++wYoevnewC9gk+ygVY1yoQflcyuUC0CAwEAAaOCAq4wggKqMB8GA1UdIwQYMBaAFFaI3uMYQ4K3cqQm60SpYtCHxKwmMB0GA1UdDgQWBBQ2gmj9iGU+pgPbhc/NEmYmFTHdKTALBgNVHQ8EBAMCBsAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMEIGA1UdIAQ7MDkwNwYJKoEcAYbvOoEVMCowKAYIKwYBBQUHAgEWHGh0dHA6Ly93d3cuc2hlY2EuY29tL3BvbGljeS8wCQYDVR0TBAIwADB9BggrBgEFBQcBAQRxMG8wOAYIKwYBBQUHMAGGLGh0dHA6Ly9vY3NwMy5zaGVjYS5jb20vb2NzcC9zaGVjYS9zaGVjYS5vY3NwMDMGCCsGAQUFBzAChidodHRwOi8vbGRhcDIuc2hlY2EuY29tL3Jvb3Qvc2hlY2FnMi5kZXIwgdwGA1UdHwSB1DCB0TA1oDOgMYYvaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9DQTIwMDExL1JBOTAzMS9DUkwxMS5jcmwwgZeggZSggZGGgY5sZGFwOi8vbGRhcDIuc2hlY2EuY29tOjM4OS9jbj1DUkwxMS5jcmwsb3U9UkE5MDMxLG91PUNBMjAwMTEsb3U9Y3JsLG89VW5pVHJ1c3Q/Y2VydGlmaWNhdGVSZXZvY2F0aW9uTGlzdD9iYXNlP29iamVjdENsYXNzPWNSTERpc3RyaWJ1dGlvblBvaW50MIGOBgYqgRwBxTgEgYMwgYAwSQYIKoEcAcU4gRAEPWxkYXA6Ly9sZGFwMi5zaGVjYS5jb20vb3U9c2hlY2EgY2VydGlmaWNhdGUgY2hhaW4sbz1zaGVjYS5jb20wEQYIKoEcAcU4gRMEBTY2MDU1MCAGCCqBHAHFOIEUBBRTRjMyMDExMzE5OTIxMDI4MDQxMTANBgkqhkiG9w0BAQsFAAOCAQEAVcRvQBUpnVSY2COA6p7gcRTmkg9ZLty+4mQeklC+p1AnLMS3iSqSf86BAHfDHtCWV+vCLW42P4+Xc/Rvwd5/r/c0+KwsrTOocehQkor/NsizDif9bcqktNHKLLtuiD6+HQq4UxYiomqmbNJjjiYEg157NuNWWMK/G2x5huIikMAuaIyBl9+mJEyWMRd2uQAKLHnNDdxLWq+hJ/XWwv0cMTDuSCqfu9f2rdg/97EkZ17EnZVoCxnJ8Ou8DXoAnOf/DH8HTFtz7IJVGaoMDOZdimyCZCbwA2G/ODnj/HJGaODy/cO/QxqNC6JyqHXe4S4a53yAxxhClp2/nzRzmczobg==";
		String identityTypeAndCode = SheCACertificateExtensionUtil.getIdentityCode(b64Certificate);
		// Skips printing when the OID was not found. A non-null result shorter than two characters
		// would make substring(0, 2) throw.
		if (identityTypeAndCode != null) {
			String identityType = identityTypeAndCode.substring(0, 2);
			String identityCode = identityTypeAndCode.substring(2);
			System.out.println("identity type=" + identityType);
			System.out.println("identity code=" + identityCode);
		}
	}

}
