package com.veldavio.power

import android.webkit.ValueCallback
import android.webkit.WebView
import com.veldavio.power.ext.JsJavaBridge
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/**
 * The WebView as Robolectric gives it (no page runs), also keeping every script the app evaluated,
 * in order, so tests see each call VueRequest makes to the page. Used with
 * `@Config(shadows = [ScriptLog::class])`.
 */
@Implements(WebView::class)
class ScriptLog : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        scripts += script
    }
}

/** The scripts evaluated in this WebView so far. */
val WebView.scripts: List<String> get() = Shadow.extract<ScriptLog>(this).scripts

/** Tells the screen the page at url finished loading, as the WebView does. */
fun WebView.pageFinished(url: String = shadowOf(this).lastLoadedUrl) =
    shadowOf(this).webViewClient.onPageFinished(this, url)

/** The bridge the page calls as window.$Battery. */
val WebView.bridge: JsJavaBridge get() = shadowOf(this).getJavascriptInterface("\$Battery") as JsJavaBridge
