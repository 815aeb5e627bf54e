/*
 * Shows the deposit refund and insurance notice in the web view of WebMvpActivity. It reuses the
 * clause policy layout, sets its own title, applies addJavascript, and loads a page bundled in the
 * app's assets.
 */
package com.veldavio.power.ui.user

import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.daltatia.robot.base.ui.activity.WebMvpActivity
import com.veldavio.power.R
import com.veldavio.power.ext.addJavascript

class DepositInsuranceActivity:WebMvpActivity<DepositInsurancePresenter>() {
    override fun initData() {
        super.initData()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "押金退还须知及保险说明"
        mWebView?.let {
            addJavascript(this, it)
            // Loads the local asset index.html and opens the deposit_insurance route through the
            // URL fragment.
            it.loadUrl("file:///android_asset/dist/index.html#/deposit_insurance")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clause_policy
    }
}
