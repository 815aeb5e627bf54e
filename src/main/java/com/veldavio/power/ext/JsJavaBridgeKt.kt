package com.veldavio.power.ext

import android.app.Activity
import android.webkit.WebView

const val VUE_BASE_URL = "file:///android_asset/dist/index.html#/"

const val VUE_SIGN = "\$Battery"
fun addJavascript(activity: Activity, webView: WebView): JsJavaBridge {
    return JsJavaBridge(activity, webView).apply {
        webView.addJavascriptInterface(this, VUE_SIGN)
    }
}
