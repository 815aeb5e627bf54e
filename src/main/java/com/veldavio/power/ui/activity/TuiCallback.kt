/*
 * Handles the reply to the quit-battery request. Both success and failure hide the loading dialog.
 * A true resultStatus shows a finish dialog with resultData and locks the button, and a false one
 * toasts errorMessage.
 */
package com.veldavio.power.ui.activity

import android.widget.TextView
import com.veldavio.power.R
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.ui.dialog.ToastDialog
import retrofit2.Call

class TuiCallback(private val activity: SelectBusinessActivity, private val shopId: Int ) : BaseRetrofitCallback<BaseResult<Any>>() {
    override fun onSuccess(call: Call<BaseResult<Any>>?, response: BaseResult<Any>) {
        activity.hideDialog()
        if (response.resultStatus){
            ToastDialog.Builder(activity).setType(ToastDialog.Type.FINISH).setMessage(response.resultData.toString()).show()
            // Disabling tuiTv keeps the same request from being sent again while it is shown as
            // under review.
            activity.findViewById<TextView>(R.id.tuiTv).isEnabled = false
            activity.findViewById<TextView>(R.id.tuiTv).text = "审核中"
        }else{
            activity.toast(response.errorMessage)
        }
    }

    override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
        super.onFailure(call, e)
        activity.hideDialog()
    }
}
