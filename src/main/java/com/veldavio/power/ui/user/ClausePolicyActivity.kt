/*
 * Shows the clause and policy page inside the web view provided by WebMvpActivity. initData first
 * runs the base setup, then makes the toolbar back button finish the screen. If mWebView is
 * present, it applies addJavascript and loads VUE_BASE_URL followed by CLAUSE_POLICY.
 */
package com.veldavio.power.ui.user

import androidx.appcompat.widget.Toolbar

import com.daltatia.robot.base.ui.activity.WebMvpActivity
import com.veldavio.power.R
import com.veldavio.power.ext.CLAUSE_POLICY
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.addJavascript

class ClausePolicyActivity:WebMvpActivity<ClausePolicyPresenter>() {
    override fun initData() {
        super.initData()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // When mWebView is null nothing is loaded. Otherwise addJavascript is applied before
        // loadUrl, so the page starts with it already in place.
        mWebView?.let {
            addJavascript(this, it)
            it.loadUrl(VUE_BASE_URL + CLAUSE_POLICY)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clause_policy
    }
}
