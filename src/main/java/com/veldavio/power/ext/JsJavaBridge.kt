/*
 * A JavaScript-to-native bridge for a web page that ships with the app. addJavascript attaches a
 * JsJavaBridge to a WebView so the page's scripts can call its methods marked
 * @JavascriptInterface. Most methods only post an event object through postEvent, and other code
 * handles it. Some open an activity directly from the arguments the page passes. The methods that
 * build dialogs or show the map window first move onto the UI thread with runOnUiThread.
 */
package com.veldavio.power.ext

import android.app.Activity
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.elvishew.xlog.XLog
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.base.ext.postEvent
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.data.net.bean.response.FrontVersion
import com.veldavio.power.model.AppVersionNameEvent
import com.veldavio.power.model.BannerEvent
import com.veldavio.power.model.BatteryEvent
import com.veldavio.power.model.BindwxEvent
import com.veldavio.power.model.CityEvent
import com.veldavio.power.model.CodeFinishEvent
import com.veldavio.power.model.ComboDetailsEvent
import com.veldavio.power.model.DepositEvent
import com.veldavio.power.model.ImagePathEvent
import com.veldavio.power.model.LogoutEvent
import com.veldavio.power.model.MoreEvent
import com.veldavio.power.model.OpenServiceEvent
import com.veldavio.power.model.PositionEvent
import com.veldavio.power.model.PurchaseInsuranceEvent
import com.veldavio.power.model.PurchasePackageEvent
import com.veldavio.power.model.ReHomeEvent
import com.veldavio.power.model.ScanCodeEvent
import com.veldavio.power.model.ShopEvent
import com.veldavio.power.model.Sos
import com.veldavio.power.model.UpdateEvent
import com.veldavio.power.model.WalletEvent
import com.veldavio.power.ui.invite.InviteFriendActivity
import com.veldavio.power.ui.user.ClausePolicyActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import com.veldavio.power.widget.dialog.ChoiceTitleDialog
import com.veldavio.power.widget.showMapWindow
import java.util.Timer
import java.util.TimerTask

/**
 * Points at an HTML file bundled in the app's assets, and whatever text is appended after "#/"
 * becomes that page's hash route.
 */
const val VUE_BASE_URL = "file:///android_asset/dist/index.html#/"

/**
 * The backslash stops Kotlin from reading the dollar sign as a string template, so scripts reach
 * the bridge as a global object named $Battery.
 */
const val VUE_SIGN = "\$Battery"
/**
 * Creates the bridge, registers it on the WebView under VUE_SIGN and returns the same instance so
 * the caller can keep a reference to it.
 */
fun addJavascript(activity: Activity, webView: WebView): JsJavaBridge {
    return JsJavaBridge(activity, webView).apply {
        webView.addJavascriptInterface(this, VUE_SIGN)
    }
}

class JsJavaBridge(val activity: Activity, val webView: WebView) {
    @JavascriptInterface
    fun getDataFormVue(msg: String?) {
        // Only logs the message, and it logs at error level even for normal traffic.
        XLog.e("此处为Vue getDataFormVue $msg")
    }

    @JavascriptInterface
    fun getScanCode() {
        postEvent(ScanCodeEvent())
    }

    @JavascriptInterface
    fun jRechargeDeposit() {
        postEvent(DepositEvent())
    }

    @JavascriptInterface
    fun jPurchasePackage() {
        postEvent(PurchasePackageEvent())
    }

    @JavascriptInterface
    fun jPurchase() {
        postEvent(WalletEvent())
    }

    @JavascriptInterface
    fun jRechargeInsurance() {
        postEvent(PurchaseInsuranceEvent())
    }

    @JavascriptInterface
    fun jWithdrawal() {
        // The same text is passed at creation and set again, and the gravity centres the toast on
        // screen.
        val toast = Toast.makeText(AppContext, "该功能暂未开放，敬请期待...", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setText("该功能暂未开放，敬请期待...")
        // show the toast repeatedly, then cancel it and the repeating timer after 500 ms
        val timer = Timer()
        // The timer runs first at 0 ms and then every 3500 ms, while the second timer cancels both
        // at 500 ms, so only the run at 0 ms happens.
        timer.schedule(object : TimerTask() {
            override fun run() {
                toast.show()
            }
        }, 0, 3500)
        Timer().schedule(object : TimerTask() {
            override fun run() {
                toast.cancel()
                timer.cancel()
            }
        }, 500)
    }

    @JavascriptInterface
    fun shareEverybody() {
        // the page calls in on the bridge's own thread; the dialog is built and shown on the UI thread
        activity.runOnUiThread {
            val dialog = ChoiceTitleDialog(activity)
            // The lambda starts InviteFriendActivity with an empty extras array.
            dialog.preloading("邀请好友", "邀请好友使用驰骋无忧\n即可享受7天不限次数换电服务", "取消", "去邀请") {
                activity.startActivity(createIntent(activity, InviteFriendActivity::class.java, arrayOf()))
            }
            dialog.show()
        }
    }

    @JavascriptInterface
    fun setAvatar(type: Int) {
        // The page's type value is passed on unchanged in the event.
        postEvent(ImagePathEvent(type))
    }

    @JavascriptInterface
    fun jShops(shopId: Int) {
        postEvent(ShopEvent(shopId))
    }

    @JavascriptInterface
    fun homeMore() {
        postEvent(MoreEvent())
    }

    @JavascriptInterface
    fun logout() {
        postEvent(LogoutEvent())
    }

    @JavascriptInterface
    fun codeFinish() {
        postEvent(CodeFinishEvent())
    }

    @JavascriptInterface
    fun jBatteryDetaile(code: String) {
        // The code string from the page is passed to the activity as an extra under the
        // BatteryDetailsActivity.WEB_BATTERY_CODE key.
        activity.startActivity(createIntent(activity, BatteryDetailsActivity::class.java, arrayOf(BatteryDetailsActivity.WEB_BATTERY_CODE to code)))
    }

    @JavascriptInterface
    fun userAgreement() {
        activity.startActivity(createIntent(activity, ClausePolicyActivity::class.java, arrayOf()))
    }

    /**
     * This overload shares its name with the one-argument version above, but it takes no code and
     * posts BatteryEvent instead of opening an activity.
     */
    @JavascriptInterface
    fun jBatteryDetaile() {
        postEvent(BatteryEvent())
    }

    @JavascriptInterface
    fun jOrderDetails(comboId: Int) {
        postEvent(ComboDetailsEvent(comboId))
    }

    @JavascriptInterface
    fun reHome() {
        postEvent(ReHomeEvent())
    }

    @JavascriptInterface
    fun openService() {
        // The event always carries Sos.PH, whatever the page asked for.
        postEvent(OpenServiceEvent(Sos.PH))
    }

    @JavascriptInterface
    fun jBindwx() {
        postEvent(BindwxEvent())
    }

    @JavascriptInterface
    fun jSeleCitys() {
        postEvent(CityEvent())
    }

    @JavascriptInterface
    fun openNavigation(lat: String, lng: String) {
        activity.runOnUiThread {
            activity.showMapWindow(LatLng(lat.toDouble(), lng.toDouble()))
        }
    }

    @JavascriptInterface
    fun jBanners(url: String) {
        postEvent(BannerEvent(url))
    }

    @JavascriptInterface
    fun getPosition() {
        postEvent(PositionEvent())
    }

    @JavascriptInterface
    fun getEditionnum() {
        postEvent(AppVersionNameEvent())
    }

    @JavascriptInterface
    fun showUpdate(version: String, url: String, desc: String, isFlag: Boolean) {
        // Only version, url, desc and isFlag come from the page, and the other FrontVersion
        // arguments are fixed values such as 0, empty strings and "ANDROID".
        postEvent(UpdateEvent(FrontVersion(0, "", desc, isFlag, "ANDROID", "", url, version)))
    }

}
