/*
 * Asks whether the user is a rider and sends the answer to the server through updateRider.
 * HomeActivity opens this screen when the stored user_rider value is neither 1 nor 2.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UpdateRider
import kotlinx.android.synthetic.main.activity_identity.*
import retrofit2.Call

class IdentityActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_identity
    }

    override fun initView() {
       // The rider button sends 0 and rider_no sends 1, both as strings through UpdateRider.
       rider.setOnClickListener {
           updateRider(0)
        }
        rider_no.setOnClickListener {
            updateRider(1)
        }
    }

    private fun updateRider(answer: Int) {
        // enqueue is asynchronous; the result arrives in onSuccess of the callback.
        RetrofitClient.client().updateRider(UpdateRider(answer.toString()))
            .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Account>>,
                    response: BaseResult<Account>?
                ) {
                    // On success the screen closes; otherwise the server's errorMessage is shown
                    // and the user can choose again.
                    if (response?.resultStatus!!) {
                        finish()
                    } else {
                        toast(response.errorMessage)
                    }
                }
            })
    }

    override fun initData() {

    }
}
