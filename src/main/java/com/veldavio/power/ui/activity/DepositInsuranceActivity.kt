/*
 * Shows deposit instructions text fetched from the agreement endpoint under the key
 * "DEPOSITINSTRUCTIONS". initView starts the request, and the callback writes the text into the
 * layout's text view when the reply arrives.
 */
package com.veldavio.power.ui.activity

import android.widget.TextView
import com.veldavio.power.R
import com.veldavio.power.mode.bean.ProtocolBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import retrofit2.Call

class DepositInsuranceActivity : MyActivity() {
    override fun getLayoutId()= R.layout.activity_deposit_insurance

    override fun initView() {
        // Shows only configValue; a null response or value leaves the text blank.
        RetrofitClient.client().agreement("DEPOSITINSTRUCTIONS")
            ?.enqueue(object : BaseRetrofitCallback<ProtocolBean>() {
                override fun onSuccess(call: Call<ProtocolBean>?, response: ProtocolBean?) {
                    val text = response?.resultData?.configValue ?: ""
                    findViewById<TextView>(R.id.text).setText(text)
                }
            })

    }

    /**
     * Left empty; all content on this screen comes from the request started in initView.
     */
    override fun initData() {

    }
}
