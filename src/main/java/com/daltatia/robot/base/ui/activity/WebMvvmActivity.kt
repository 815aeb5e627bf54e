/*
 * Uses the shared web layout and, in initData, wires its WebView to the progress bar and to
 * mWebViews; the registration is dropped in onDestroy by the same hashCode key.
 */
package com.daltatia.robot.base.ui.activity

import android.webkit.WebView
import android.widget.ProgressBar
import com.daltatia.robot.base.R as BaseR
import com.daltatia.robot.base.common.web.BroadCastManager
import com.daltatia.robot.base.common.web.WebViewListener
import com.daltatia.robot.base.common.web.setUp
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.vm.BaseViewModel

/**
 * A screen that shows a web page; subclasses call super.initData() before loading it.
 */
abstract class WebMvvmActivity<R : BaseRepository, VM : BaseViewModel<R>> : BaseMvvmActivity<R, VM>() {
    var mWebView: WebView? = null
    /**
     * setUp keeps this very list, and the page-finished handler copies it at each event, so
     * listeners added after initData still hear later events.
     */
    val mWebViews: MutableList<WebViewListener> = mutableListOf()

    override fun getLayoutId(): Int = BaseR.layout.activity_web

    override fun initData() {
        mWebView = findViewById<WebView>(BaseR.id.webView).apply { setUp(this@WebMvvmActivity.findViewById<ProgressBar>(BaseR.id.progressBar), mWebViews) }
    }

    open fun webViewReload() {
        mWebView?.reload()
    }

    override fun onDestroy() {
        mWebView?.let { BroadCastManager.unregister(it.hashCode()) }
        super.onDestroy()
    }
}
