/*
 * Shows one agreement text chosen by the "protocol_action" intent extra. The text is fetched with
 * agreement(key). The toolbar title comes from configDesc and the body from configValue. The
 * privacy policy alone gets a fixed paragraph appended about device data collected by an
 * integrated analytics SDK.
 */
package com.veldavio.power.ui.activity

import android.widget.TextView
import com.hjq.bar.TitleBar
import com.veldavio.power.R
import com.veldavio.power.mode.bean.ProtocolBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import retrofit2.Call

class ProtocolActivity : MyActivity() {


    /**
     * These are the keys that callers pass as "protocol_action". Each one selects which agreement
     * the server returns.
     */
    companion object {
        const val USER_AGREEMENT = "USERAGREEMENT"
        const val PRIVACY_POLICY = "PRIVACYPOLICY"
        const val NOTES_ON_DEPOSIT_REFUND = "NOTESONDEPOSITREFUND"
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_protocol
    }

    override fun initView() {
        // The caller must supply this extra, because it is forced non-null when passed to
        // agreement.
        val protocol_action = intent.getStringExtra("protocol_action");
        RetrofitClient.client().agreement(protocol_action!!)?.enqueue(object :
            BaseRetrofitCallback<ProtocolBean>() {
            override fun onSuccess(call: Call<ProtocolBean>?, response: ProtocolBean?) {
                findViewById<TitleBar>(R.id.toolbar)
                    .setTitle(response?.resultData?.configDesc)
                // Only the privacy policy key adds the analytics notice after the server text, and
                // every other key shows configValue alone.
                if (protocol_action.equals(PRIVACY_POLICY)) {
                    findViewById<TextView>(R.id.text).setText(
                        response?.resultData?.configValue + "\n" +
                                "   我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。"
                    )
                } else
                    findViewById<TextView>(R.id.text).setText(
                        response?.resultData?.configValue

                    )
            }

        });
    }

    override fun initData() {
    }

}
