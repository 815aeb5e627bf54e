/*
 * Shows a scanned battery's shop, deposit, package and SKU details and lets the user rent it or
 * start returning it. initView reads the battery code and a quit flag from the intent. onResume
 * sets the main button's label, fetches the battery detail and wires the click handlers. In rent
 * mode the click handler checks the deposit or insurance, then the package, and calls request().
 * That method posts an exchange, fires a Power ENABLE call and shows a dialog that closes the
 * activity. Views are looked up by id on each use rather than held in fields.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.veldavio.power.InterfaceCallback
import com.veldavio.power.frontUserBattery
import com.veldavio.power.R
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.bean.ScanBatteryInfoBean
import com.veldavio.power.mode.bean.ScanZuDianBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.Exchange
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UserBattery
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.dialog.ToastDialog

import org.jetbrains.anko.startActivity

import retrofit2.Call

class BatteryActivity : MyActivity() {

    /**
     * Set in initView before onResume runs; it is the key for the detail lookup and is also sent
     * by request() for both the exchange and the Power calls.
     */
    var batteryCode:String  = ""
    /**
     * Switches the button label and the click path between renting and returning.
     */
    var isQuit:Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_battery
    }
    override fun initView() {
        batteryCode = intent.getStringExtra("scan_batteryCode").toString()
        isQuit = intent.getBooleanExtra("isQuit",false)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the label and the status check repeat whenever the user
        // comes back from a screen such as DepositActivity.
        if (isQuit){
            var zuButteryBtn = findViewById<Button>(R.id.zuButteryBtn)
            zuButteryBtn.text = "退换电池"
            frontUserBattery(object : InterfaceCallback<BaseResult<UserBattery>> {
                override fun onResult(response: BaseResult<UserBattery>) {
                    // Only status "1" changes the button, replacing the label and disabling it; a
                    // null resultData or any other status keeps the enabled return button.
                    response.resultData?.let {
                        when(it.status){
                            "1"->{
                                var zuButteryBtn = findViewById<Button>(R.id.zuButteryBtn)
                                zuButteryBtn.text = "审核中"
                                zuButteryBtn.isEnabled = false
                            }
                        }
                    }
                }
            })
        }else{
            var zuButteryBtn = findViewById<Button>(R.id.zuButteryBtn)
            zuButteryBtn.text = "租换电池"
        }


        // With an empty code no detail is fetched, so the info views and the button's click
        // listener stay at their layout defaults.
        if (!TextUtils.isEmpty(batteryCode)){
            RetrofitClient.client().batteryDetail(batteryCode).enqueue(object : BaseRetrofitCallback<ScanBatteryInfoBean>(){
                override fun onSuccess(call: Call<ScanBatteryInfoBean>?, response: ScanBatteryInfoBean) {
                    if (response.isResultStatus){
                        val resultData = response.resultData
                        findViewById<TextView>(R.id.yajinbaoxianTv).text = "充值 押金${resultData.pledge}元 保险${resultData.insurance}元"
                        findViewById<TextView>(R.id.businessNameTv).text = resultData.shopEntity.shopName
                        findViewById<TextView>(R.id.businessAddressTv).text = "${resultData.shopEntity.province} ${resultData.shopEntity.city} ${resultData.shopEntity.area} ${resultData.shopEntity.address}"
                        // A pledge above zero counts as paid and clears the click handler; zero or
                        // less makes the row open DepositActivity instead.
                        if (resultData.pledge>0){
                            findViewById<TextView>(R.id.tv1).text = "已缴纳"
                            findViewById<TextView>(R.id.tv1).setOnClickListener(null)
                        }else{
                            findViewById<TextView>(R.id.tv1).text = "未缴纳"

                            findViewById<TextView>(R.id.tv1).setOnClickListener {
                                startActivity<DepositActivity>()
                            }
                        }

                        // A positive comboId means a package is bought; otherwise tapping the row
                        // opens PurchasePackageActivity.
                        if (resultData.comboId>0){
                            findViewById<TextView>(R.id.tv2).text = "已购买"
                            findViewById<TextView>(R.id.tv2).setOnClickListener(null)
                        }else{
                            findViewById<TextView>(R.id.tv2).text = "未购买"

                            findViewById<TextView>(R.id.tv2).setOnClickListener {
                                startActivity<PurchasePackageActivity>()
                            }
                        }

                        findViewById<TextView>(R.id.tv3).text = resultData.skuName
                        findViewById<TextView>(R.id.tv4).text = resultData.batteryCode
                        // The listener is attached only after a successful detail response, so the
                        // button does nothing before then.
                        findViewById<Button>(R.id.zuButteryBtn).setOnClickListener {
                            // A user_special value of zero or less takes the getPower path, which
                            // checks pledge then comboId; a positive value checks insurance then
                            // comboId instead, e.g. special 1.0 with insurance 0 only shows the
                            // insurance message.
                            var special = SpUtil.getFloat("user_special")
                            if (isQuit){
                                startActivity<SelectBusinessActivity>("scan_batteryCode" to resultData.batteryCode)
                            }else{
                                if (special <= 0){
                                    getPower(resultData)
                                }else{
                                    if (resultData.insurance <= 0){
                                        toast("保险未缴纳")
                                    }else{
                                        if (resultData.comboId <= 0){
                                            toast("套餐未购买")
                                        }else{
                                            request()
                                        }
                                    }
                                }
                            }


                        }

                    }else{
                        toast(response.errorMessage)
                    }

                }
            })
        }


    }

    /**
     * Deposit is checked before the package, so a user missing both sees only the deposit message.
     */
    fun getPower(data:ScanBatteryInfoBean.ResultDataBean){
        if (data.pledge <= 0){
            toast("押金未缴纳")
        }else{
            if (data.comboId <= 0){
                toast("套餐未购买")
            }else{
                request()
            }
        }
    }


    /**
     * Sends the batteryCode field, not the code returned in the detail response.
     */
    fun request(){
        RetrofitClient.client().exchange(Exchange(batteryCode)).enqueue(object :BaseRetrofitCallback<ScanZuDianBean>(){
            override fun onSuccess(call: Call<ScanZuDianBean>?, response: ScanZuDianBean?) {
                if (response?.isResultStatus!!){
                    // The result of this call is ignored, and the success dialog below is shown
                    // without waiting for it.
                    RetrofitClient.client().Power(batteryCode,"ENABLE").enqueue(object :BaseRetrofitCallback<BaseResult<Any>>(){
                        override fun onSuccess(call: Call<BaseResult<Any>>?, response: BaseResult<Any>?) {

                        }
                    })
                    ToastDialog.Builder(activity).setType(ToastDialog.Type.FINISH).setMessage("租电成功")
                        .addOnDismissListener(object :BaseDialog.OnDismissListener{
                            override fun onDismiss(dialog: BaseDialog?) {
                                // Closing the dialog closes the activity, so the user returns to
                                // the previous screen.
                                finish()
                            }

                        }).show()
                }else{
                    // On failure the server's message is shown and the activity stays open, so the
                    // user can retry.
                    toast(response.errorMessage)
                }
            }

        })
    }
}
