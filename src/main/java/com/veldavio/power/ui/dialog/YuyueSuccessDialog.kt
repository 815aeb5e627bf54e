/*
 * A bottom popup that confirms a booking by showing the shop's name and full address and counting
 * down, second by second, to the booked time. The time string is turned into a total by sumTime
 * and fed to a DownTimer, whose interval callback rewrites the countdown label. The cancel button
 * hands the dialog itself to ClickCallback so the caller decides what cancelling does.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.veldavio.power.R
import com.veldavio.power.formatDuring
import com.veldavio.power.sumTime
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.util.DownTimer

class YuyueSuccessDialog(context: Context, private val time: String?,private val shop: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean?,val callback: ClickCallback) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_yuyue_success
    }

    override fun onCreate() {
        super.onCreate()
        val shopName = findViewById<TextView>(R.id.shopName)
        val address = findViewById<TextView>(R.id.shop_address_tv)
        shopName.text = shop?.shopName
        address.text =
            "${shop?.province} ${shop?.city} ${shop?.area} ${shop?.address}"
        // An hour-minute value such as "14:30" becomes "14:30:00" before it is passed to sumTime.
        val preciousTime = time +":00"
        val sumTime = sumTime(preciousTime)
        val downTimer = DownTimer()
        // The sumTime result is treated as seconds, e.g. 90 becomes a 90000 ms total, and the !!
        // throws if sumTime returned null.
        downTimer.totalTime = sumTime!! * 1000
        downTimer.intervalTime = 1000
        downTimer.setTimerLiener(object : DownTimer.TimeListener{
            // Nothing runs at the end, so the label keeps the last value written by onInterval.
            override fun onFinish() {

            }

            override fun onInterval(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.timeTv).text = formatDuring(millisUntilFinished)
            }

        })
        downTimer.start()
        findViewById<View>(R.id.cancelTv).setOnClickListener {
            callback.call(this)
        }

    }

    interface ClickCallback {
        fun call(dialog: YuyueSuccessDialog)
    }
}
