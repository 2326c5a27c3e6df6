package cn.com.ixvolio.jcee.common.impl.pkcs7.envelope;

import java.math.BigInteger;

import org.spongycastle.asn1.x500.X500Name;

/**
 * The recipient of an opened envelope; spongycastle's CMS IssuerAndSerialNumber holds the values.
 */
public class IssuerAndSerialNumber extends org.spongycastle.asn1.cms.IssuerAndSerialNumber {

    public IssuerAndSerialNumber(X500Name name, BigInteger serialNumber) {
        super(name, serialNumber);
    }
}
