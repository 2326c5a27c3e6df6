/*
 * String helpers for distinguished names. getMapFromDN turns "K=V,K=V" text into a map, and
 * sortX500Name reorders an X500Name through a javax X500Principal round trip unless its string
 * form already starts with C=CN. main prints the RDNs of a sample name as LdapName parses them,
 * showing that an escaped comma stays inside one value.
 */
package cn.com.ixvolio.jcee.common.impl.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.ASN1OutputStream;
import org.spongycastle.asn1.x500.X500Name;

public class DNStringUtil {
    /**
     * Escaped commas are protected by a placeholder during the split, so "CN=a,OU=b\,c" maps CN to
     * a and OU to b\,c. When a key repeats, its last value wins.
     */
    public static Map<String, String> getMapFromDN(String dn) {
        String placeholder = "__@@##@@__";
        String src = "\\,";
        dn = dn.replace(src, placeholder);
        String[] strings = dn.split(",");
        Map<String, String> map = new HashMap<String, String>();
        for (String str : strings) {
            String[] split = str.split("=");
            map.put(split[0], split[1].replace(placeholder, src));
        }
        return map;
    }

    public static X500Name sortX500Name(X500Name dn) {
        return sortX500Name(dn, false);
    }

    public static X500Name sortX500Name(X500Name dn, boolean force) {
        // Only the first comma-separated token is inspected, to decide whether C=CN already comes
        // first.
        String[] strings = dn.toString().split(",");

        // 出错时返回原始名称
        X500Name newX500Name = dn;
        ByteArrayOutputStream bOut = null;
        try {
            // force rebuilds the name even when C=CN already comes first.
            if (force) {
                bOut = new ByteArrayOutputStream();
                ASN1OutputStream aOut = new ASN1OutputStream(bOut);

                try {
                    aOut.writeObject(dn);
                } catch (IOException e) {
                    throw new Exception(e);
                }
                // X500Principal.getName lists RDNs starting from the last one in the encoding,
                // while X500Name parses text in order. The rebuilt name is therefore reversed, so
                // "CN=a,C=CN" becomes "C=CN,CN=a".
                X500Principal subX509 = new X500Principal(bOut.toByteArray());
                newX500Name = new X500Name(subX509.getName());
            } else if (strings[0].equalsIgnoreCase("C=CN")) {
                newX500Name = dn;

            } else {
                bOut = new ByteArrayOutputStream();
                ASN1OutputStream aOut = new ASN1OutputStream(bOut);
                try {
                    aOut.writeObject(dn);
                } catch (IOException e) {
                    throw new Exception(e);
                }
                X500Principal sub = new X500Principal(bOut.toByteArray());
                newX500Name = new X500Name(sub.getName());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bOut != null)
                try {
                    bOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return newX500Name;
    }

    public static void main(String[] args) throws Exception {
        X500Name x500Name = new X500Name("C=CN,CN=测试服务,OU=xx.sse\\,ltn,OU=x");
        LdapName name = new LdapName(x500Name.toString());
        for (Rdn rdn : name.getRdns()) {
            System.out.println(rdn.getType() + " -> " + rdn.getValue());
        }
    }
}
