/*
 * Hosts the mall web page by adding the JavaScript bridge and loading VUE_BASE_URL + SHOPS into
 * the base class's WebView. A page-finished listener is added to mWebViews in onCreate and removed
 * in onDestroy, and it forwards each non-null URL to the hosting MainActivity. Back presses walk
 * the web history before falling through.
 */
package com.veldavio.power.ui.main.mall

import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.daltatia.robot.base.common.web.WebViewListener
import com.daltatia.robot.base.ui.activity.WebMvvmFragment
import com.veldavio.power.ext.SHOPS
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.addJavascript
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.widget.dialog.DefineDialog

class MallFragment1 : WebMvvmFragment<MallRepository1, MallViewModel1> () {

    override fun createViewModel(): MallViewModel1 {
        // Obtained through ViewModelProvider, so the instance is scoped to this fragment.
        return ViewModelProvider(this).get(MallViewModel1::class.java)
    }

    override fun requestData() {
        super.requestData()
        // Without a WebView the method returns before adding the bridge or loading the page.
        var webView: WebView = mWebView?:return
        addJavascript(requireActivity(), webView)
        webView.loadUrl(VUE_BASE_URL + SHOPS)
    }

    /**
     * Created on first access in onResume, when requireContext has a context.
     */
    private val defineDialog by lazy { DefineDialog(requireContext()) }

    override fun onResume() {
        super.onResume()
        // one dialog for the fragment: a resume shows it again only once it was closed
        if (!defineDialog.isShowing) defineDialog.show()
    }
    override fun onBackPressed(): Boolean {
        var webView = mWebView
        // Returns true when a step back was taken in the page history, and false so the caller
        // handles the press.
        if (webView != null && webView.canGoBack()){
            webView.goBack()
            return true
        }
        return false
    }

    private val listener = object : WebViewListener {
        override fun onPageFinished(url: String?) {
            url?.let {
                (activity as MainActivity).onPageFinished(url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebViews.add(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebViews.remove(listener)
    }

    companion object {
        fun newInstance(): MallFragment1 {
            val args = Bundle()
            val fragment = MallFragment1()
            fragment.arguments = args
            return fragment
        }
    }
}
