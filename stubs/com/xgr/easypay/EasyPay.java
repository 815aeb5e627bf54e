// Stand-in for EasyPay (com.xgr.easypay, not served here): only the members the app calls.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {

    private EasyPay() {
    }

    /** Pays payInfo with the given provider; the answer comes to callback on the main thread. */
    public static <T extends IPayInfo> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo,
                                                IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}
