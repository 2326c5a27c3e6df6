// Stand-in for com.xgr.easypay's IPayCallback (the payment result callback), see EasyPay.
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
