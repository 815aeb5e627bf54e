package com.daltatia.robot.base.common.web

import android.content.Context

/**
 * Hands what a WebView's chrome client reports to the listeners of the screen that owns the key.
 */
object BroadCastManager {
    private val listeners = mutableMapOf<Int, List<WebViewListener>>()

    fun register(key: Int, webViewListeners: List<WebViewListener>) {
        listeners[key] = webViewListeners
    }

    fun unregister(key: Int) {
        listeners.remove(key)
    }

    fun onProgressChanged(context: Context, key: Int, progress: Int) {
        listeners[key]?.forEach { it.onProgressChanged(progress) }
    }

    fun onReceivedTitle(context: Context, key: Int, title: String?) {
        listeners[key]?.forEach { it.onReceivedTitle(title) }
    }

    fun onReceivedTouchIconUrl(context: Context, key: Int, url: String?, precomposed: Boolean) {}
}
