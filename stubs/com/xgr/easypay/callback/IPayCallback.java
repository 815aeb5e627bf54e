// Stand-in for EasyPay (com.xgr.easypay, not served here): only the members the app calls.
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed(int code, String msg);

    void cancel();
}
