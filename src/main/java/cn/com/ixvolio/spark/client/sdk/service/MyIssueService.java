/*
 * Issues a certificate from a PKCS#10 request to a caller-given URL. url, openid, p10,
 * serialNumber and nonce are set through separate setters, then issue calls doQuery. processInfo
 * checks each value for null, builds a parameter map with a request time added, and sends it
 * through a CertificateHandler on that URL without a token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.data.handler.CertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyIssueService extends BaseService {
    private String url;
    private String openid;
    private String p10;
    private String serialNumber;
    private String nonce;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public MyIssueService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * All five setters must run first. The values stay on the instance, so a second issue resends
     * them, with only reqtime changed.
     */
    public void issue() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // Checked in the order url, openid, p10, serialNumber, nonce; the first null one names the
        // exception and nothing is sent.
        if (this.url == null) {
            throw new SparkClientException("url is null");
        } else if (this.openid == null) {
            throw new SparkClientException("openid is null");
        } else if (this.p10 == null) {
            throw new SparkClientException("p10 is null");
        } else if (this.serialNumber == null) {
            throw new SparkClientException("serialNumber is null");
        } else if (this.nonce == null) {
            throw new SparkClientException("nonce is null");
        } else {
            CertificateHandler certificateHandler = new CertificateHandler(this.url);
            Map<String, Object> params = new HashMap<>();
            params.put("p10", this.p10);
            params.put("openid", this.openid);
            params.put("serialNumber", this.serialNumber);
            params.put("nonce", this.nonce);
            // The current time in epoch milliseconds, as a decimal string, so each run sends a new
            // value.
            params.put("reqtime", "" + Calendar.getInstance().getTimeInMillis());
            return certificateHandler.getIssue(params);
        }
    }
}
