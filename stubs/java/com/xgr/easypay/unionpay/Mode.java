// Stand-in for com.xgr.easypay's UnionPay Mode (the UnionPay environment), see EasyPay.
package com.xgr.easypay.unionpay;

public enum Mode {
    RELEASE
}
