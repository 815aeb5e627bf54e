/*
 * Handles taps on the tuiTv button. It sends the quit-battery request for the shop marked as
 * selected in the adapter. If no row is selected, it toasts a prompt to choose a merchant instead.
 */
package com.veldavio.power.ui.activity

import android.view.View
import com.veldavio.power.mode.net.RetrofitClient

class TuiClickListener(private val activity: SelectBusinessActivity, private val businessAdapter: SelectBusinessActivity.BusinessAdapter, private val batteryCode: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // -1 stands for no selection. If several rows had isSelect set, the last one in the list
        // would win.
        var shopId = -1
        businessAdapter.data.forEach { bean ->
            if (bean.isSelect) {
                shopId = bean.shopId
            }
        }
        if (shopId != -1) {
            // No request is sent when batteryCode is null, and then no dialog is shown.
            batteryCode?.let {
                activity.showDialog()
                RetrofitClient.client().quitBattery(it, shopId.toString()).enqueue(TuiCallback(activity, shopId))
            }
        }else{
            activity.toast("请选择商户")
        }
    }

}
