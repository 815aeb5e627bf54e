/*
 * Sets the layout's WebView up in initData with an empty listener list, and drops its registration
 * in onDestroy.
 */
package com.daltatia.robot.base.ui.activity

import android.webkit.WebView
import android.widget.ProgressBar
import com.daltatia.robot.base.R
import com.daltatia.robot.base.common.web.BroadCastManager
import com.daltatia.robot.base.common.web.setUp
import com.daltatia.robot.base.presenter.BasePresenter

/**
 * A presenter screen showing a web page; its layout holds the webView and progressBar ids.
 */
abstract class WebMvpActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {
    var mWebView: WebView? = null

    override fun initData() {
        mWebView = findViewById<WebView>(R.id.webView).apply { setUp(this@WebMvpActivity.findViewById<ProgressBar>(R.id.progressBar), listOf()) }
    }

    override fun onDestroy() {
        // The key is the WebView's hashCode, the same one setUp registered with; without this the
        // manager's map keeps the listener list after the screen is gone.
        mWebView?.let { BroadCastManager.unregister(it.hashCode()) }
        super.onDestroy()
    }
}
