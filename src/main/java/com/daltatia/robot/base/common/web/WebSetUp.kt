package com.daltatia.robot.base.common.web

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Sets a screen's WebView up for the bundled pages: scripts and storage on, progress shown in the
 * bar, and every finished page reported to the listeners.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.setUp(progressBar: ProgressBar, listeners: List<WebViewListener>) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.allowFileAccess = true
    webChromeClient = MyWebChromeClient(context, progressBar, hashCode())
    BroadCastManager.register(hashCode(), listeners)
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listeners.toList().forEach { it.onPageFinished(url) }
        }
    }
}
