/*
 * Web tab: requestData, which runs once the view exists, sets up the layout's WebView with
 * mWebViews as listeners, and onDestroyView drops that registration. On each resume the tab tells
 * a host that implements BackHandledInterface that it is the selected one; onBackPressed returns
 * false unless overridden.
 */
package com.daltatia.robot.base.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import com.daltatia.robot.base.R as BaseR
import com.daltatia.robot.base.common.web.BroadCastManager
import com.daltatia.robot.base.common.web.WebViewListener
import com.daltatia.robot.base.common.web.setUp
import com.daltatia.robot.base.ui.fragment.BaseMvvmFragment
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.vm.BaseViewModel

/**
 * A tab that shows a web page; the hosting activity is told which tab is shown, so the back key
 * can walk that page's history.
 */
abstract class WebMvvmFragment<R : BaseRepository, VM : BaseViewModel<R>> : BaseMvvmFragment<R, VM>() {
    var mWebView: WebView? = null

    val mWebViews: MutableList<WebViewListener> = mutableListOf()

    interface BackHandledInterface {
        fun setSelectedFragment(selectedFragment: WebMvvmFragment<out BaseRepository, out BaseViewModel<out BaseRepository>>)
    }

    override fun getLayoutId(): Int = BaseR.layout.fragment_web

    override fun requestData() {
        mWebView = requireView().findViewById<WebView>(BaseR.id.webView).apply {
            setUp(requireView().findViewById<ProgressBar>(BaseR.id.progressBar), mWebViews)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BackHandledInterface)?.setSelectedFragment(this)
    }

    open fun webViewReload() {
        mWebView?.reload()
    }

    open fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        // Cleared with the view, not the fragment, since a new view brings a new WebView and so a
        // new hashCode key.
        mWebView?.let { BroadCastManager.unregister(it.hashCode()) }
        super.onDestroyView()
    }
}
