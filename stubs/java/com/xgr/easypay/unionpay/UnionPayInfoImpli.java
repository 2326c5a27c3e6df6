// Stand-in for com.xgr.easypay's UnionPayInfoImpli (a UnionPay order: transaction number and
// mode), see EasyPay.
package com.xgr.easypay.unionpay;

public class UnionPayInfoImpli {

    private String tn;
    private Mode mode;

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
