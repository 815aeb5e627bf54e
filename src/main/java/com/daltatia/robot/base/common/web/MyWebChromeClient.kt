/*
 * Forwards a WebView's progress, title and touch-icon callbacks to BroadCastManager, tagged with a
 * key, and drives a progress bar from load progress.
 */
package com.daltatia.robot.base.common.web

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.daltatia.robot.base.ext.setGone
import com.daltatia.robot.base.ext.setVisible

class MyWebChromeClient : WebChromeClient {

    val context: Context
    private val progressBar: ProgressBar
    /**
     * Passed unchanged with each forwarded event.
     */
    private val key: Int

    constructor(context: Context, progressBar: ProgressBar, key: Int) : super() {
        this.context = context
        this.progressBar = progressBar
        this.key = key
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        BroadCastManager.onProgressChanged(context, key, newProgress)
        setVisible(progressBar)
        var pro = newProgress
        // Example: at 60 the bar is shown at 60; at 100 it is hidden and reset to 0, so the next
        // load starts empty.
        if (pro == 100) {
            pro = 0
            setGone(progressBar)
        }
        progressBar.progress = pro
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        BroadCastManager.onReceivedTitle(context, key, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        super.onReceivedTouchIconUrl(view, url, precomposed)
        BroadCastManager.onReceivedTouchIconUrl(context, key, url, precomposed)
    }
}
