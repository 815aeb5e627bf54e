/*
 * Shows the battery the user has rented, or an empty state if there is none. frontUserBattery is
 * called when the view is built. If resultData is present, the battery and deposit sections are
 * shown with the code, voltage and lease date, and tapping the battery opens BatteryActivity with
 * its code. If resultData is null, only emptyLl is shown.
 */
package com.veldavio.power.ui.activity

import android.view.View

import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.frontUserBattery
import com.veldavio.power.intToStr
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.UserBattery

import kotlinx.android.synthetic.main.activity_my_battery.*

import org.jetbrains.anko.startActivity

class MyBatteryActivity : MyActivity() {
    companion object{
        /**
         * Extra key passed to BatteryActivity; this screen always sends it as true.
         */
        const val IS_QUIT="isQuit"
    }

    override fun getLayoutId()=R.layout.activity_my_battery

    override fun initView() {

        frontUserBattery(object :InterfaceCallback<BaseResult<UserBattery>>{
            override fun onResult(response: BaseResult<UserBattery>) {
                val  mData=response.resultData
                if(mData!=null){
                    myBattery.visibility=View.VISIBLE
                    yajinLl.visibility=View.VISIBLE
                    codeTv.text="编号: "+mData.batteryCode
                    xinghaoTv.text="型号:  "+mData.voltage
                    dateTv.text="租赁日期:  "+intToStr(mData.dateOfLease)
                    myBattery.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            startActivity<BatteryActivity>("scan_batteryCode" to mData.batteryCode, IS_QUIT to true)
                        }
                    })
                }else{
                    emptyLl.visibility=View.VISIBLE
                }
            }
        })
        // The deposit click handler is attached at once, whatever the response, but the section
        // only becomes visible when battery data arrives.
        yajinLl.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<DepositActivity>()
            }
        })
    }

    override fun initData() {

    }

}
