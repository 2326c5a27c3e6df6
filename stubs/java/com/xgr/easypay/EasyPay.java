// Stand-in for com.xgr.easypay's EasyPay (a payment SDK front), a plain billing stand-in: it hands
// the order to the UnionPay stand-in, which answers unpaid (failed()). Nothing in the app can set
// it to paid.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.unionpay.UnionPay;
import com.xgr.easypay.unionpay.UnionPayInfoImpli;

public class EasyPay {

    public static void pay(UnionPay payWay, Activity activity, UnionPayInfoImpli payInfo, IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}
