// Stand-in for com.xgr.easypay's UnionPay (the UnionPay payment way), a plain billing stand-in:
// no payment can be made here, so every order is answered unpaid, failed() on the main thread.
package com.xgr.easypay.unionpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.callback.IPayCallback;

public class UnionPay {

    public void pay(Activity activity, UnionPayInfoImpli payInfo, final IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failed();
            }
        });
    }
}
