// Stand-in for EasyPay's WeChat Pay module (com.xgr.wechatpay, not served here): only the members the app calls.
package com.xgr.wechatpay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * WeChat Pay. This stand-in never takes money: without WeChat installed it answers
 * failed(-1, "未安装微信或微信版本过低"); with WeChat installed it sends no payment and answers cancel().
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    private static final int CODE_NOT_INSTALLED = -1;
    private static final String NOT_INSTALLED = "未安装微信或微信版本过低";

    private static WXPay instance;

    private WXPay() {
    }

    public static synchronized WXPay getInstance() {
        if (instance == null) instance = new WXPay();
        return instance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback payCallback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), payInfo.getAppid(), true);
        final boolean installed = api.isWXAppInstalled();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (payCallback == null) return;
            if (installed) payCallback.cancel();
            else payCallback.failed(CODE_NOT_INSTALLED, NOT_INSTALLED);
        });
    }
}
