/*
 * Loads the URL passed under WEB_BANNER_CODE into the base class's WebView. It uses its own layout
 * with a toolbar whose navigation button closes the screen.
 */
package com.veldavio.power.ui.web

import androidx.lifecycle.ViewModelProvider
import com.daltatia.robot.base.ui.activity.WebMvvmActivity
import com.veldavio.power.R
import kotlinx.android.synthetic.main.activity_web_banner.*

class WebBannerActivity : WebMvvmActivity<WebBannerRepository, WebBannerViewModel>() {

    companion object {
        const val WEB_BANNER_CODE = "web_banner_code"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_banner
    }

    override fun createViewModel(): WebBannerViewModel {
        return ViewModelProvider(this).get(WebBannerViewModel::class.java)
    }

    override fun initViewModel() {
    }

    override fun initData() {
        super.initData()

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Nothing is loaded when the extra is absent or when mWebView is null.
        val url = intent.getStringExtra(WEB_BANNER_CODE)
        url?.let {
            mWebView?.let { webview ->
                webview.loadUrl(it)
            }
        }
    }
}
