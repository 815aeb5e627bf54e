/*
 * Builds the about screen. Two text links open ProtocolActivity with a protocol_action extra of
 * USERAGREEMENT or PRIVACYPOLICY. Labels show a stored customer-service phone and the app version
 * name.
 */
package com.veldavio.power.ui.activity

import android.view.View

import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.ext.getAppVersionName
import com.veldavio.power.mode.util.sp.SpUtil

import kotlinx.android.synthetic.main.activity_about.*

import org.jetbrains.anko.startActivity

class AboutActivity :MyActivity(){

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView() {
        service_tv.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<ProtocolActivity>("protocol_action" to "USERAGREEMENT")
            }
        })

        private_tv.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<ProtocolActivity>("protocol_action" to "PRIVACYPOLICY")
            }
        })
        // The phone number is whatever was saved earlier under User_contact_data_phone. This
        // screen only reads it, once, while the views are set up.
        kefuTv.text = "客服电话 : "+ SpUtil.getString("User_contact_data_phone")

        versionTv.text = "驰骋无忧 v" + this@AboutActivity.getAppVersionName()
    }

    override fun initData() {
    }

}
