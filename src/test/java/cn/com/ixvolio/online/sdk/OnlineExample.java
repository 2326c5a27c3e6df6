package cn.com.ixvolio.online.sdk;

import cn.com.ixvolio.jcee.cm.impl.CertificateStore;
import cn.com.ixvolio.jcee.cm.impl.ICertificate;
import cn.com.ixvolio.jcee.cm.impl.PKCS10CertificationRequest;
import cn.com.ixvolio.jcee.common.base.http.XHttpClient;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.spongycastle.util.encoders.Base64;

/**
 * The online SDK end to end against the stand-in issuing service (started here, through the test
 * class path): verification code, template, application, issue for a request from the certificate
 * store, import of the signing and the encryption certificate with its enveloped key, renewal.
 * Run from the project root (as root: the stand-in listens on 127.0.0.1 ports 80 and 443):
 * mvn -B -q test-compile exec:java -Dexec.mainClass=cn.com.ixvolio.online.sdk.OnlineExample -Dexec.classpathScope=test
 */
public class OnlineExample {

    public static void main(String[] args) throws Exception {
        // the stand-in's host name, TLS key pair and trust store (made by prep.sh at test-compile)
        System.setProperty("jdk.net.hosts.file", "stubs/hosts");
        System.setProperty("javax.net.ssl.trustStore", "target/stub-truststore.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        Class.forName("stub.server.StubServer").getMethod("start").invoke(null);

        String pin = "123456", phone = "13900000001";
        OnlineClient client = new OnlineClient("https://tsmp.example", "cjb-android", "tsmp-secret-cjb-2026");

        // 1. a verification code to the phone (the stand-in logs it and shows it at /stub/tsmp/vcode)
        client.getVCode(phone);
        String vcode = new XHttpClient().get("http://tsmp.example/stub/tsmp/vcode",
                Collections.<String, Object>singletonMap("telephone", phone)).getStringResponse();

        // 2. the registration template, filled in; 3. the application
        OnlineTemplateResponse template = client.getTemplate("personal");
        List<RegProperty> properties = template.getProperties();
        for (RegProperty p : properties) {
            String name = p.getName();
            p.setValue(name.equals("name") ? "张建国" : name.equals("telephone") ? phone : name.equals("idCard") ? "320902195003120112"
                    : p.getOptions() != null ? p.getOptions().get(0).getValue() : "");
        }
        String applyId = client.apply("personal", vcode, properties).getApplyId();
        System.out.println("applied for \"" + template.getName() + "\": " + applyId);

        // 4. a key pair and its request in the store; the service issues for it
        File file = File.createTempFile("online-store", ".json");
        file.delete();
        CertificateStore store = CertificateStore.getInstance(file.getPath());
        store.open();
        PKCS10CertificationRequest request = store.createPKCS10("CN=张建国,O=Example,C=CN", pin, "zhang", "SM2");
        OnlineIssueResponse issued = client.issue(applyId, request.toBase64String());

        // 5. the signing certificate onto the pending key; the encryption certificate with its key,
        //    enveloped to the signing key
        X509Certificate signCert = CertificateConverter.fromBase64(issued.getSignCert());
        store.importCertificate(signCert);
        ICertificate sign = store.getCertificate(signCert);
        X509Certificate encCert = CertificateConverter.fromBase64(issued.getEncCert());
        store.importCertificateAndEnvelopedPrivateKey(encCert, Base64.decode(issued.getEncKey()), sign.getPrivateKey(), pin, new Date());
        store.save();
        ICertificate enc = store.getCertificate(encCert);
        System.out.println("issued: " + sign.getSubjectDN() + " (" + sign.getAlgorithm() + ") by " + signCert.getIssuerX500Principal()
                + ", serial " + signCert.getSerialNumber().toString(16));
        System.out.println("encryption key works: " + new String(enc.privateDecrypt(enc.publicEncrypt("a secret"), pin), "UTF-8"));

        // 6. renewal of the signing certificate, and its new encryption key pair
        OnlineIssueResponse renewed = client.renew(sign.toBase64String());
        X509Certificate newSign = CertificateConverter.fromBase64(renewed.getSignCert());
        store.importCertificate(newSign);
        X509Certificate newEnc = CertificateConverter.fromBase64(renewed.getEncCert());
        store.importCertificateAndEnvelopedPrivateKey(newEnc, Base64.decode(renewed.getEncKey()), sign.getPrivateKey(), pin, new Date());
        System.out.println("renewed: serial " + newSign.getSerialNumber().toString(16) + ", valid to " + newSign.getNotAfter()
                + "; store holds " + store.getCertificate().size() + " certificates");
        file.delete();
        System.exit(0);
    }
}
