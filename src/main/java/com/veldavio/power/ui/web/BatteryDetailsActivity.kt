/*
 * Shows a battery's details page in a WebView and links it to native screens. The battery code
 * from the intent is pushed into the page on every page finish. The access token is pushed only on
 * the first finish after a load, a reload or a successful child result, and isFirst tracks this.
 * EventBus events received while registered open the package purchase or deposit screens for a
 * result, switch to ComboDetailsActivity, or close this screen. A RESULT_OK from any child resets
 * isFirst and reloads the page.
 */
package com.veldavio.power.ui.web

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.elvishew.xlog.XLog
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.common.web.WebViewListener
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.activity.WebMvvmActivity
import com.veldavio.power.ext.MY_BATTERY_DETAILS
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.VueRequest.postAccessToken
import com.veldavio.power.ext.VueRequest.postBatteryCode
import com.veldavio.power.ext.addJavascript
import com.veldavio.power.model.CodeFinishEvent
import com.veldavio.power.model.ComboDetailsEvent
import com.veldavio.power.model.DepositEvent
import com.veldavio.power.model.PurchasePackageEvent
import com.veldavio.power.model.ReHomeEvent
import com.veldavio.power.ui.pay.DepositActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatteryDetailsActivity : WebMvvmActivity<BatteryDetailsRepository, BatteryDetailsViewModel>() {

    companion object {
        /**
         * Intent extra key for the battery code; initViewModel reads it as a String.
         */
        const val WEB_BATTERY_CODE = "web_battery_code"

        /**
         * Request codes for the two screens started for a result; onActivityResult checks only
         * resultCode and not these values.
         */
        private const val REQUEST_SET_MEAL_PURCHASE_PACKAGE_CODE = 105
        private const val REQUEST_SET_MEAL_DEPOSIT_CODE = 106
    }

    override fun createViewModel(): BatteryDetailsViewModel {
        return ViewModelProvider(this).get(BatteryDetailsViewModel::class.java)
    }

    /**
     * Null when the extra is missing, and then onPageFinished pushes no code.
     */
    private var mBatteryCode: String? = null

    override fun initViewModel() {
        mBatteryCode = intent.getStringExtra(WEB_BATTERY_CODE)
        XLog.e("BatteryDetailsActivity $mBatteryCode")
    }

    override fun initData() {
        super.initData()
        // The listener is added after super.initData and removed in onDestroy, so page-finish
        // callbacks stop when the activity is destroyed.
        mWebViews.add(listener)

        mWebView?.apply {
            addJavascript(this@BatteryDetailsActivity, this)
            loadUrl(VUE_BASE_URL + MY_BATTERY_DETAILS)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here lets the @Subscribe handlers below receive events; they are
        // unregistered in onDestroy.
        registerEvent(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent(this)
        mWebViews.remove(listener)
    }

    /**
     * Stays false until the first page finish posts the token, and the reload paths reset it so a
     * fresh page receives the token again.
     */
    private var isFirst = false
    private val listener = object : WebViewListener {
        override fun onPageFinished(url: String) {
            mBatteryCode?.let {
                mWebView?.postBatteryCode(it)
            }
            // For example, the first finish posts both the code and the token, a later finish in
            // the same load posts only the code, and after webViewReload both are posted again.
            if (!isFirst) {
                isFirst = true
                mWebView?.postAccessToken(Settings.token_app)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: CodeFinishEvent) {
        if (event.ok) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: PurchasePackageEvent) {
        if (event.ok) {
            startActivityForResult(
                createIntent<PurchasePackageActivity>(),
                REQUEST_SET_MEAL_PURCHASE_PACKAGE_CODE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: DepositEvent) {
        if (event.ok) {
            startActivityForResult(
                createIntent<DepositActivity>(),
                REQUEST_SET_MEAL_DEPOSIT_CODE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ComboDetailsEvent) {
        if (event.ok) {
            // Passes event.bean under ComboDetailsActivity's WEB_COMBO_CODE key, which that screen
            // reads with getIntExtra, then finishes so this screen is replaced rather than kept
            // underneath.
            startActivity(
                createIntent<ComboDetailsActivity>(
                    ComboDetailsActivity.WEB_COMBO_CODE to event.bean
                )
            )
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ReHomeEvent) {
        if (event.ok) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode matters here: RESULT_OK from either child clears isFirst and reloads, so
        // the next page finish posts the token again, and any other result leaves the page
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                isFirst = false
                mWebView?.reload()
            }
        }
    }

    /**
     * Clearing isFirst before the base reload means the reloaded page also receives the token.
     */
    override fun webViewReload() {
        isFirst = false
        super.webViewReload()
    }
}
