/*
 * Obtains a personal digital certificate for the stored member from an online certificate service
 * and keeps it in a local store file. The member loaded in initWidget feeds both background tasks.
 * vcode sends a verification code to the member's phone. issue registers an application with that
 * code, creates a certificate request in the store, gets it issued, imports the returned signing
 * and encryption certificates, saves the store and records the used-cert flag. Service and store
 * work runs on new threads, and results come back through runOnUiThread, because views may only be
 * changed on the UI thread.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.ixvolio.jcee.cm.impl.CertificateStore;
import cn.com.ixvolio.jcee.cm.impl.ICertificate;
import cn.com.ixvolio.jcee.cm.impl.PKCS10CertificationRequest;
import cn.com.ixvolio.jcee.common.impl.utils.CertificateConverter;
import cn.com.ixvolio.online.sdk.OnlineApplyResponse;
import cn.com.ixvolio.online.sdk.OnlineClient;
import cn.com.ixvolio.online.sdk.OnlineIssueResponse;
import cn.com.ixvolio.online.sdk.RegProperty;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.kymjs.kjframe.ui.ViewInject;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数字证书：获取验证码、注册申请，在本机证书库生成密钥对和证书请求，签发后导入签名证书和加密证书，
 * 并记下已使用证书
 */
public class RegIssueCertActivity extends BaseActvity {
    // 证书签发服务（在线 SDK）
    private static final String TSMP_URL = "https://tsmp.example";
    private static final String APP_KEY = "cjb-android";
    private static final String APP_SECRET = "tsmp-secret-cjb-2026";
    private static final String TEMPLATE_ID = "personal";
    // 本机证书库文件
    private static final String STORE_FILE = "cert_store.json";

    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cert_name)
    TextView tvCertName;
    @BindView(R.id.tv_cert_card)
    TextView tvCertCard;
    @BindView(R.id.tv_cert_tel)
    TextView tvCertTel;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.btn_vcode)
    Button btnVcode;
    @BindView(R.id.et_pin)
    EditText etPin;
    @BindView(R.id.btn_issue)
    Button btnIssue;
    @BindView(R.id.tv_cert_status)
    TextView tvCertStatus;
    /**
     * Set in initWidget and read from both worker threads. When no member is stored it stays null,
     * and vcode and issue then fail inside their try blocks, which turns the failure into a toast.
     */
    private MemberCenter member;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.reg_issue_cert_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        tvTitle.setText("数字证书");
        member = AppUserData.getInstance(this).getMember();
        if (member == null) {
            return;
        }
        tvCertName.setText(member.getMemberName());
        tvCertCard.setText(member.getMemberCard());
        tvCertTel.setText(member.getMemberTel());
        // A stored used-cert flag disables issuing from this screen. The verification code button
        // stays enabled.
        if (AppUserData.getInstance(this).isUsedCert()) {
            tvCertStatus.setText("已申领数字证书");
            btnIssue.setEnabled(false);
        }
    }

    @OnClick({R.id.chanel, R.id.btn_vcode, R.id.btn_issue})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
            case R.id.btn_vcode:
                vcode();
                break;
            case R.id.btn_issue:
                issue();
                break;
        }
    }

    /**
     * 向会员手机号发送验证码
     */
    public void vcode() {
        // The button stays disabled while the request runs and is re-enabled on the UI thread
        // whatever the outcome.
        btnVcode.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    new OnlineClient(TSMP_URL, APP_KEY, APP_SECRET).getVCode(member.getMemberTel());
                    msg = "验证码已发送";
                } catch (Exception e) {
                    // Any failure, including a missing member, becomes a toast message instead of
                    // propagating out of the thread.
                    msg = Error.showMsg(e.getMessage());
                }
                final String text = msg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnVcode.setEnabled(true);
                        ViewInject.toast(text);
                    }
                });
            }
        }).start();
    }

    /**
     * 注册申请、生成密钥对和证书请求、签发、导入证书
     */
    public void issue() {
        final String vcode = etVcode.getText().toString().trim();
        // Unlike the code, the PIN is not trimmed, so leading or trailing spaces stay part of it.
        final String pin = etPin.getText().toString();
        if (vcode.equals("")) {
            ViewInject.toast(Error.showMsg("验证码不能为空"));
            return;
        }
        if (pin.equals("")) {
            ViewInject.toast(Error.showMsg("证书密码不能为空"));
            return;
        }
        kProgressHUD.show();
        // Disabled for the whole run and re-enabled only on failure, so a successful issue leaves
        // it off, as initWidget does when a certificate has already been used.
        btnIssue.setEnabled(false);
        // The store path, under the app's private files directory, is resolved on the UI thread
        // and captured for the worker.
        final String storePath = new File(getFilesDir(), STORE_FILE).getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok = false;
                try {
                    OnlineClient client = new OnlineClient(TSMP_URL, APP_KEY, APP_SECRET);
                    List<RegProperty> properties = new ArrayList<RegProperty>();
                    properties.add(new RegProperty("name", member.getMemberName()));
                    properties.add(new RegProperty("idType", "SF"));
                    properties.add(new RegProperty("idCard", member.getMemberCard()));
                    properties.add(new RegProperty("telephone", member.getMemberTel()));
                    // Registration step: the code from vcode and the member's name, ID type, ID
                    // card and phone are submitted. The returned apply id ties the later issue
                    // call to this application.
                    OnlineApplyResponse applyResponse = client.apply(TEMPLATE_ID, vcode, properties);

                    CertificateStore store = CertificateStore.getInstance(storePath);
                    store.open();
                    // createPKCS10 receives the subject, the PIN, the member's card number and the
                    // algorithm name SM2. For a member named Li, the subject is CN=Li,C=CN.
                    PKCS10CertificationRequest request = store.createPKCS10("CN=" + member.getMemberName() + ",C=CN", pin, member.getMemberCard(), "SM2");
                    OnlineIssueResponse issueResponse = client.issue(applyResponse.getApplyId(), request.toBase64String());

                    X509Certificate signCert = CertificateConverter.fromBase64(issueResponse.getSignCert());
                    store.importCertificate(signCert);
                    // The store entry for the signing certificate just imported supplies the
                    // private key, which is passed with the PIN to the encryption-certificate
                    // import.
                    ICertificate certificate = store.getCertificate(signCert);
                    X509Certificate encCert = CertificateConverter.fromBase64(issueResponse.getEncCert());
                    // The encryption key arrives as a Base64 string and is decoded to bytes before
                    // the import. The current time is passed as the Date argument.
                    store.importCertificateAndEnvelopedPrivateKey(encCert, Base64.decode(issueResponse.getEncKey(), Base64.DEFAULT),
                            certificate.getPrivateKey(), pin, new Date());
                    // The store is written only after both imports succeed, and the used-cert flag
                    // is saved after that. A failure at any earlier step leaves the flag unset.
                    store.save();
                    AppUserData.getInstance(RegIssueCertActivity.this).saveUsedCert(true);
                    result = certificate.getSubjectDN();
                    ok = true;
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text null before it
                    // is passed on.
                    result = Error.showMsg(String.valueOf(e.getMessage()));
                }
                final String text = result;
                final boolean issued = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The HUD is dismissed on both outcomes. The status text changes only on
                        // success, where it shows the certificate's subject DN.
                        kProgressHUD.dismiss();
                        if (issued) {
                            tvCertStatus.setText("已申领数字证书：" + text);
                            ViewInject.toast("证书签发成功");
                        } else {
                            btnIssue.setEnabled(true);
                            ViewInject.toast(text);
                        }
                    }
                });
            }
        }).start();
    }
}
