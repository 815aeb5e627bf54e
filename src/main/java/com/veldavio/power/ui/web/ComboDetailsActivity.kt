/*
 * Shows an order's details in a WebView for the combo id passed in the intent. On the first page
 * finish it posts the app token together with that id into the page once. isFirst stops later
 * finishes from repeating this until a reload or a RESULT_OK child result clears it. A
 * CodeFinishEvent with ok closes the screen.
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
import com.daltatia.robot.base.ui.activity.WebMvvmActivity
import com.veldavio.power.ext.MY_ORDER_DETAILS
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.VueRequest.postComboId
import com.veldavio.power.ext.addJavascript
import com.veldavio.power.model.CodeFinishEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComboDetailsActivity : WebMvvmActivity<ComboDetailsRepository, ComboDetailsViewModel>() {

    companion object {
        const val WEB_COMBO_CODE = "web_combo_code"
    }

    override fun createViewModel(): ComboDetailsViewModel {
        return ViewModelProvider(this).get(ComboDetailsViewModel::class.java)
    }

    /**
     * Defaults to 0 when the intent has no WEB_COMBO_CODE extra, and that 0 is then posted to the
     * page.
     */
    private var mComboCode = 0

    override fun initViewModel() {
        mComboCode = intent.getIntExtra(WEB_COMBO_CODE, 0)
        XLog.e("BatteryDetailsActivity $mComboCode")
    }

    override fun initData() {
        super.initData()
        mWebViews.add(listener)

        mWebView?.apply {
            addJavascript(this@ComboDetailsActivity, this)
            loadUrl(VUE_BASE_URL + MY_ORDER_DETAILS)
        }
    }

    override fun onStart() {
        super.onStart()
        registerEvent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent(this)
        mWebViews.remove(listener)
    }

    private var isFirst = false
    private val listener = object : WebViewListener {
        override fun onPageFinished(url: String) {
            // The token and the id are sent together only on the first finish; for example, a
            // second onPageFinished in the same load posts nothing.
            if (!isFirst) {
                isFirst = true
                mWebView?.postComboId(Settings.token_app, mComboCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: CodeFinishEvent) {
        if (event.ok) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK clears isFirst before the reload so the reloaded page receives the token and
        // id again.
        when (resultCode) {
            Activity.RESULT_OK -> {
                isFirst = false
                mWebView?.reload()
            }
        }
    }

    override fun webViewReload() {
        isFirst = false
        super.webViewReload()
    }
}
