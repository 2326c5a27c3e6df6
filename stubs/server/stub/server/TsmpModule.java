/*
 * Stand-in for the online certificate-issuing service of the online SDK
 * (cn.com.ixvolio.online.sdk.OnlineClient, tsmpUrl https://tsmp.example): form posts to
 * /api/v1/get/vcode, /get/template, /register, /issue and /renew, each signed with
 * sha256Hex(appSecret + sorted name+value pairs) under an app key of the "tsmp" key of
 * stubs/seed.json; replies {ret, msg, ...}, ret 0 = success. Verification codes are kept and
 * logged (and shown at /stub/tsmp/vcode?telephone=..., the stand-in's SMS inbox); templates come
 * from the seed; applications and issued certificates are kept in memory. A CA made at start
 * (RSA) certifies the key of the PKCS#10 request (RSA or SM2) and a new encryption key pair of
 * the same algorithm, whose private key is enveloped to the request's key (SM4-ECB, the SM4 key
 * encrypted with SM2 or RSA PKCS#1). Sign-in is a plain stand-in: any telephone gets a code.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.spongycastle.crypto.digests.SM3Digest;
import org.spongycastle.crypto.engines.SM4Engine;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.util.BigIntegers;

public class TsmpModule implements StubServer.Module {

    /** sm2p256v1 (GM/T 0003.5). */
    static final ECCurve CURVE = new ECCurve.Fp(
            new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16),
            new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16),
            new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16));
    static final ECPoint G = CURVE.createPoint(
            new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16),
            new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16));
    static final BigInteger N = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
    static final ASN1ObjectIdentifier SM4 = new ASN1ObjectIdentifier("1.2.156.10197.1.104");

    static final Map<String, String> APPS = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> TEMPLATES = new ConcurrentHashMap<>();
    static final Map<String, String> VCODES = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> APPLICATIONS = new ConcurrentHashMap<>();
    /** Signing certificates issued, by serial number (hex). */
    static final Map<String, X509CertificateHolder> ISSUED = new ConcurrentHashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    static KeyPair caKeys;
    static X509CertificateHolder caCert;
    static long serial = System.currentTimeMillis();

    interface Call {
        JSONObject answer(StubServer.Request req) throws Exception;
    }

    @Override
    public void register(StubServer s) {
        JSONObject seed = s.seed.getJSONObject("tsmp");
        APPS.clear();
        TEMPLATES.clear();
        for (Object o : seed.getJSONArray("apps"))
            APPS.put(((JSONObject) o).getString("appKey"), ((JSONObject) o).getString("appSecret"));
        for (Object o : seed.getJSONArray("templates"))
            TEMPLATES.put(((JSONObject) o).getString("templateId"), (JSONObject) o);
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            caKeys = gen.generateKeyPair();
            caCert = null;
            caCert = certify(new X500Name(seed.getString("ca")), SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded()), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        signed(s, "/api/v1/get/vcode", req -> {
            String telephone = req.get("telephone");
            if (telephone == null || !telephone.matches("1\\d{10}")) return ret(1005, "手机号码有误");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            VCODES.put(telephone, code);
            StubServer.log("tsmp: verification code for " + telephone + ": " + code);
            return ret(0, "验证码已发送");
        });
        signed(s, "/api/v1/get/template", req -> {
            JSONObject template = TEMPLATES.get(String.valueOf(req.get("templateId")));
            if (template == null) return ret(1003, "模板不存在");
            JSONObject out = ret(0, "成功");
            out.put("name", template.getString("name"));
            out.put("properties", template.getJSONArray("properties"));
            return out;
        });
        signed(s, "/api/v1/register", req -> {
            String templateId = req.get("templateId") != null ? req.get("templateId") : seed.getString("defaultTemplate");
            JSONObject template = TEMPLATES.get(templateId);
            if (template == null) return ret(1003, "模板不存在");
            JSONObject values = new JSONObject();
            for (Object o : JSONArray.parseArray(req.get("applyInfo"))) {
                values.put(((JSONObject) o).getString("name"), ((JSONObject) o).getString("value"));
            }
            for (Object o : template.getJSONArray("properties")) {
                JSONObject p = (JSONObject) o;
                String v = values.getString(p.getString("name"));
                if (p.getBooleanValue("required") && (v == null || v.isEmpty())) return ret(1005, p.getString("showAs") + "不能为空");
            }
            String telephone = values.getString("telephone");
            if (req.get("vcode") == null || !req.get("vcode").equals(VCODES.get(String.valueOf(telephone))))
                return ret(1002, "验证码错误");
            VCODES.remove(telephone);
            String applyId = Long.toString(++serial, 36);
            JSONObject application = new JSONObject();
            application.put("templateId", templateId);
            application.put("values", values);
            APPLICATIONS.put(applyId, application);
            JSONObject out = ret(0, "成功");
            out.put("applyId", applyId);
            return out;
        });
        signed(s, "/api/v1/issue", req -> {
            JSONObject application = APPLICATIONS.get(String.valueOf(req.get("applyId")));
            if (application == null) return ret(1004, "申请不存在");
            if (application.containsKey("serial")) return ret(1004, "申请已签发");
            PKCS10CertificationRequest request;
            try {
                request = new PKCS10CertificationRequest(Base64.getDecoder().decode(req.get("pkcs10")));
            } catch (Exception e) {
                return ret(1005, "证书请求格式错误");
            }
            if (!signatureValid(request)) return ret(1005, "证书请求签名错误");
            JSONObject out = issue(request.getSubject(), request.getSubjectPublicKeyInfo());
            application.put("serial", out.remove("serial"));
            return out;
        });
        signed(s, "/api/v1/renew", req -> {
            X509CertificateHolder cert;
            try {
                cert = new X509CertificateHolder(Base64.getDecoder().decode(req.get("clientcert")));
            } catch (Exception e) {
                return ret(1006, "证书格式错误");
            }
            X509CertificateHolder known = ISSUED.get(cert.getSerialNumber().toString(16));
            if (known == null || !known.equals(cert)) return ret(1006, "证书不存在");
            JSONObject out = issue(cert.getSubject(), cert.getSubjectPublicKeyInfo());
            out.remove("serial");
            return out;
        });
        s.handle("/stub/tsmp/vcode", req -> String.valueOf(VCODES.get(String.valueOf(req.get("telephone")))));
    }

    /** A path whose form is checked against the app key's secret before the call answers. */
    static void signed(StubServer s, String path, Call call) {
        s.handle(path, req -> {
            String secret = APPS.get(String.valueOf(req.get("app_key")));
            if (secret == null) return ret(1001, "应用不存在");
            List<String> names = new ArrayList<>(req.params.keySet());
            names.remove("app_key");
            names.remove("signature");
            Collections.sort(names);
            StringBuilder text = new StringBuilder(secret);
            for (String n : names) text.append(n).append(req.params.get(n));
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            String expected = org.spongycastle.util.encoders.Hex.toHexString(sha256.digest(text.toString().getBytes("UTF-8")));
            if (!expected.equals(req.get("signature"))) return ret(1001, "签名错误");
            try {
                return call.answer(req);
            } catch (Exception e) {
                StubServer.log("tsmp: " + path + " failed: " + e);
                return ret(1000, "服务错误：" + e.getMessage());
            }
        });
    }

    static JSONObject ret(int ret, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        o.put("msg", msg);
        return o;
    }

    static boolean isSm2(SubjectPublicKeyInfo key) {
        return key.getAlgorithm().getAlgorithm().equals(X9ObjectIdentifiers.id_ecPublicKey);
    }

    static boolean signatureValid(PKCS10CertificationRequest request) throws Exception {
        SubjectPublicKeyInfo key = request.getSubjectPublicKeyInfo();
        if (!isSm2(key)) {
            return request.isSignatureValid(new JcaContentVerifierProviderBuilder()
                    .setProvider(new org.spongycastle.jce.provider.BouncyCastleProvider()).build(key));
        }
        // SM2 (GM/T 0003.2): e = SM3(Z || M); R = (e + x1) mod n with (x1, y1) = sG + tQ, t = r + s
        ECPoint q = CURVE.decodePoint(key.getPublicKeyData().getBytes());
        ASN1Sequence rs = ASN1Sequence.getInstance(request.getSignature());
        BigInteger r = ASN1Integer.getInstance(rs.getObjectAt(0)).getPositiveValue();
        BigInteger sv = ASN1Integer.getInstance(rs.getObjectAt(1)).getPositiveValue();
        BigInteger t = r.add(sv).mod(N);
        if (r.signum() <= 0 || r.compareTo(N) >= 0 || sv.signum() <= 0 || sv.compareTo(N) >= 0 || t.signum() == 0) return false;
        SM3Digest sm3 = new SM3Digest();
        byte[] z = userHash(q);
        sm3.update(z, 0, z.length);
        byte[] m = request.toASN1Structure().getCertificationRequestInfo().getEncoded();
        sm3.update(m, 0, m.length);
        byte[] e = new byte[32];
        sm3.doFinal(e, 0);
        ECPoint p = G.multiply(sv).add(q.multiply(t)).normalize();
        return new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(N).equals(r);
    }

    /** Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), ID "1234567812345678". */
    static byte[] userHash(ECPoint q) {
        SM3Digest z = new SM3Digest();
        byte[] id = "1234567812345678".getBytes();
        z.update((byte) 0);
        z.update((byte) (id.length * 8));
        z.update(id, 0, id.length);
        for (BigInteger v : new BigInteger[] {CURVE.getA().toBigInteger(), CURVE.getB().toBigInteger(),
                G.getAffineXCoord().toBigInteger(), G.getAffineYCoord().toBigInteger(),
                q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger()}) {
            byte[] b = BigIntegers.asUnsignedByteArray(32, v);
            z.update(b, 0, b.length);
        }
        byte[] out = new byte[32];
        z.doFinal(out, 0);
        return out;
    }

    /** The signing certificate for the key, and an encryption key pair enveloped to it with its certificate. */
    static JSONObject issue(X500Name subject, SubjectPublicKeyInfo signingKey) throws Exception {
        byte[] sm4Key = new byte[16];
        RANDOM.nextBytes(sm4Key);
        ASN1EncodableVector envelope = new ASN1EncodableVector();
        envelope.add(new AlgorithmIdentifier(SM4));
        SubjectPublicKeyInfo encKey;
        if (isSm2(signingKey)) {
            // SEQUENCE { SM4, SM2Cipher(SM4 key), encryption public key, SM4-ECB(d) }
            BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
            byte[] point = G.multiply(d).normalize().getEncoded(false);
            encKey = new SubjectPublicKeyInfo(signingKey.getAlgorithm(), point);
            envelope.add(sm2Encrypt(CURVE.decodePoint(signingKey.getPublicKeyData().getBytes()), sm4Key));
            envelope.add(new DERBitString(point));
            envelope.add(new DERBitString(sm4(sm4Key, BigIntegers.asUnsignedByteArray(32, d))));
        } else {
            // SEQUENCE { SM4, BIT STRING RSA(SM4 key), BIT STRING SM4-ECB(PKCS#1 key) }; SM4 here has no padding
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KeyPair pair;
            byte[] pkcs1;
            do {
                pair = gen.generateKeyPair();
                pkcs1 = PrivateKeyInfo.getInstance(pair.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded();
            } while (pkcs1.length % 16 != 0);
            encKey = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded());
            PublicKey signing = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(signingKey.getEncoded()));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, signing);
            envelope.add(new DERBitString(rsa.doFinal(sm4Key)));
            envelope.add(new DERBitString(sm4(sm4Key, pkcs1)));
        }
        X509CertificateHolder signCert = certify(subject, signingKey, false);
        X509CertificateHolder encCert = certify(subject, encKey, false);
        ISSUED.put(signCert.getSerialNumber().toString(16), signCert);
        JSONObject out = ret(0, "成功");
        out.put("signCert", Base64.getEncoder().encodeToString(signCert.getEncoded()));
        out.put("encCert", Base64.getEncoder().encodeToString(encCert.getEncoded()));
        out.put("encKey", Base64.getEncoder().encodeToString(new DERSequence(envelope).getEncoded()));
        out.put("serial", signCert.getSerialNumber().toString(16));
        StubServer.log("tsmp: issued " + subject + " (" + (isSm2(signingKey) ? "SM2" : "RSA") + ") serial " + out.get("serial"));
        return out;
    }

    static synchronized X509CertificateHolder certify(X500Name subject, SubjectPublicKeyInfo key, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        X500Name issuer = caCert == null ? subject : caCert.getSubject();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(issuer, BigInteger.valueOf(++serial),
                new Date(now - 60000L), new Date(now + 365L * 86400000L), subject, key);
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign
                : KeyUsage.digitalSignature | KeyUsage.nonRepudiation | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment));
        b.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(key));
        b.addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(
                SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded())));
        return b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()));
    }

    /** SM2 public-key encryption (GM/T 0003.4) as SEQUENCE { x1, y1, C3 = SM3(x2 || M || y2), C2 }. */
    static DERSequence sm2Encrypt(ECPoint q, byte[] m) {
        BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
        ECPoint c1 = G.multiply(k).normalize();
        ECPoint p2 = q.multiply(k).normalize();
        byte[] x2 = BigIntegers.asUnsignedByteArray(32, p2.getAffineXCoord().toBigInteger());
        byte[] y2 = BigIntegers.asUnsignedByteArray(32, p2.getAffineYCoord().toBigInteger());
        byte[] c2 = new byte[m.length];
        byte[] block = new byte[32];
        for (int i = 0, counter = 1; i < m.length; i++) {
            if (i % 32 == 0) {
                SM3Digest kdf = new SM3Digest();
                kdf.update(x2, 0, 32);
                kdf.update(y2, 0, 32);
                kdf.update(new byte[] {(byte) (counter >> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter++}, 0, 4);
                kdf.doFinal(block, 0);
            }
            c2[i] = (byte) (m[i] ^ block[i % 32]);
        }
        SM3Digest c3 = new SM3Digest();
        c3.update(x2, 0, 32);
        c3.update(m, 0, m.length);
        c3.update(y2, 0, 32);
        byte[] hash = new byte[32];
        c3.doFinal(hash, 0);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(c1.getAffineXCoord().toBigInteger()));
        v.add(new ASN1Integer(c1.getAffineYCoord().toBigInteger()));
        v.add(new DEROctetString(hash));
        v.add(new DEROctetString(c2));
        return new DERSequence(v);
    }

    /** SM4-ECB without padding. */
    static byte[] sm4(byte[] key, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(true, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) engine.processBlock(data, i, out, i);
        return out;
    }
}
