package com.veldavio.power.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.daltatia.robot.base.ext.CommonExtKt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldavio.power.model.WxPayEvent;

/**
 * WeChat hands its payment answer to this class by its wxapi package and name; it goes on as a WxPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        CommonExtKt.postEvent(new WxPayEvent(resp));
    }
}
