package com.veldavio.power.ext

import android.app.Activity
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.daltatia.robot.base.ext.postEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.data.net.bean.response.Wxbody
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.veldavio.power.R
import com.veldavio.power.mode.util.SocialUtil
import com.veldavio.power.model.WxLoginEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brivoza.socialhelper.callback.SocialLoginCallback
import net.brivoza.socialhelper.callback.SocialShareCallback
import net.brivoza.socialhelper.entities.QQShareEntity
import net.brivoza.socialhelper.entities.ThirdInfoEntity
import net.brivoza.socialhelper.entities.WXShareEntity
import org.json.JSONObject

/**
 * The WeChat sign-in answer: errcode 0 is signed in, -2 cancelled.
 */
data class WxResult(val errcode: Int, val errmsg: String?, val openid: String)

/**
 * WeChat sign-in; the answer is posted as WxLoginEvent.
 */
fun Activity.loginWx() {
    SocialUtil.INSTANCE.socialHelper.loginWX(this, object : SocialLoginCallback {
        override fun loginSuccess(info: ThirdInfoEntity) {
            postEvent(WxLoginEvent(Either.Left(WxResult(0, null, info.openId))))
        }

        override fun socialError(msg: String) {
            postEvent(WxLoginEvent(Either.Right(Throwable(msg))))
        }
    })
}

/**
 * Shares the image at path to a WeChat chat (scene 0) or the timeline (scene 1).
 */
fun Activity.shareWxImg(path: String, scene: Int = 0) {
    SocialUtil.INSTANCE.socialHelper.shareWX(this, WXShareEntity.createImageInfo(scene == 1, path),
        object : SocialShareCallback {
            override fun shareSuccess(type: Int) {}

            override fun socialError(msg: String) {
                Toast.makeText(this@shareWxImg, msg, Toast.LENGTH_SHORT).show()
            }
        })
}

/**
 * Shares the image at path to QQ; QQ's answer goes to the listener.
 */
fun Activity.shareQQImage(path: String, listener: IUiListener) {
    SocialUtil.INSTANCE.socialHelper.shareQQ(this, QQShareEntity.createImageInfo(path, getString(R.string.app_name)),
        object : SocialShareCallback {
            override fun shareSuccess(type: Int) = listener.onComplete(JSONObject())

            override fun socialError(msg: String) = listener.onError(UiError(-1, msg, msg))
        })
}

/**
 * WeChat payment; WeChat answers through wxapi.WXPayEntryActivity as a WxPayEvent.
 */
fun Activity.payWx(wx: Wxbody) {
    val api = WXAPIFactory.createWXAPI(applicationContext, wx.appId)
    api.registerApp(wx.appId)
    if (!api.isWXAppInstalled) {
        Toast.makeText(this, R.string.social_wx_uninstall, Toast.LENGTH_SHORT).show()
        return
    }
    api.sendReq(PayReq().apply {
        appId = wx.appId
        partnerId = wx.partnerId
        prepayId = wx.prepayId
        packageValue = wx.packageValue
        nonceStr = wx.nonceStr
        timeStamp = wx.timeStamp
        sign = wx.sign
    })
}

/**
 * Alipay payment off the main thread; the answer comes back on it. resultStatus "9000" is paid.
 */
fun Activity.payAli(orderInfo: String, cb: (PayResult) -> Unit): Disposable =
    Observable.fromCallable { PayTask(this).payV2(orderInfo, true) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ cb(PayResult(it["resultStatus"], it["result"], it["memo"])) }, { cb(PayResult(memo = it.message)) })
