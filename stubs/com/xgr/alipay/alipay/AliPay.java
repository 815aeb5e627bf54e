// Stand-in for EasyPay's Alipay module (com.xgr.alipay, not served here): only the members the app calls.
package com.xgr.alipay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

import java.util.Map;

/**
 * Alipay: runs PayTask.payV2 on a background thread and maps its resultStatus on the main thread:
 * "9000" success, "6001" cancel, anything else failed(status, memo).
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    public AliPay() {
    }

    @Override
    public void pay(final Activity activity, final AlipayInfoImpli payInfo, final IPayCallback payCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(payInfo.getOrderInfo(), true);
            final String status = result == null ? null : result.get("resultStatus");
            final String memo = result == null ? null : result.get("memo");
            main.post(() -> {
                if (payCallback == null) return;
                if ("9000".equals(status)) {
                    payCallback.success();
                } else if ("6001".equals(status)) {
                    payCallback.cancel();
                } else {
                    int code;
                    try {
                        code = Integer.parseInt(status);
                    } catch (NumberFormatException e) {
                        code = -1;
                    }
                    payCallback.failed(code, TextUtils.isEmpty(memo) ? "支付失败" : memo);
                }
            });
        }, "AliPay").start();
    }
}
