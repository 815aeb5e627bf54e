/*
 * Shows the user's deposit and insurance status and lets them pay or ask for a refund. When the
 * view is set up, it loads two notice texts from agreement requests. On each resume it first asks
 * frontUser for the account and picks which panels are visible from its special, trialType,
 * insurance, insuranceTimeStr and pledge fields. Only after that does it request the two deposit
 * settings that fill in prices, labels and click handlers. Payment buttons open PayActivity with
 * an amount, a setting id and a source code under the companion keys, while refund buttons call
 * tuiyajin.
 */
package com.veldavio.power.ui.activity

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.frontUser
import com.veldavio.power.intToStr
import com.veldavio.power.mode.bean.ProtocolBean
import com.veldavio.power.mode.bean.YaJinBaoxianBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.dialog.ToastDialog

import org.jetbrains.anko.startActivity

import retrofit2.Call

/**
 * Holds no fields of its own: every view is looked up with findViewById each time it is touched,
 * so nothing is cached between the account callback and the price callback.
 */
class DepositActivity :  MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_deposit
    }

    override fun initView() {
        // Both agreement requests share one variable, but the first call is enqueued before the
        // variable is reassigned, so both requests run and each writes only its own TextView.
        var call=RetrofitClient.client().agreement("NOTESONDEPOSITREFUND")
        // agreement's result is nullable; when it is null the safe call skips the request and
        // yajinTv keeps whatever text the layout gave it.
        call?.enqueue(object :BaseRetrofitCallback<ProtocolBean>(){
            override fun onSuccess(call: Call<ProtocolBean>, response: ProtocolBean?) {
                // A missing response or configValue leaves the view blank.
                var str=response?.resultData?.configValue?:""
                this@DepositActivity.findViewById<TextView>(R.id.yajinTv).text=str
            }
        })
        call=RetrofitClient.client().agreement("INSURANCETHAT")
        // The two replies may arrive in either order; since they touch different views, the order
        // does not matter.
        call?.enqueue(object :BaseRetrofitCallback<ProtocolBean>(){
            override fun onSuccess(call: Call<ProtocolBean>, response: ProtocolBean?) {
                var str=response?.resultData?.configValue?:""
                this@DepositActivity.findViewById<TextView>(R.id.baoxianTv).text=str
            }
        })
    }

    /**
     * Left empty: all account and price loading happens in onResume, so it repeats every time the
     * screen comes back to the front, for example after returning from PayActivity.
     */
    override fun initData() {
    }
    /**
     * Extra keys read by PayActivity; the click handlers below send PAY_MONEY, PAY_SETTING_ID and
     * PAY_SOURCE.
     */
    companion object {
        const val PAY_ITEM = "pay_item"
        const val PAY_MONEY = "pay_money"
        const val PAY_SOURCE = "pay_source"
        const val  PAY_SETTING_ID ="pay_setting_id"
    }
    /**
     * Requests a refund for the deposit type, sent as its decimal string: the battery buttons pass
     * 1 and the vehicle buttons pass 2. On success it marks textView as under review. The loading
     * dialog opens before the call and is closed at the start of onSuccess, and after
     * super.onFailure.
     */
    fun tuiyajin(textView: TextView, type:Int){
        showDialog()
        RetrofitClient.client().refund(type.toString()).enqueue(object:BaseRetrofitCallback<BaseResult<Any>>(){
            override fun onSuccess(call: Call<BaseResult<Any>>, response: BaseResult<Any>?) {
                hideDialog()
                // When the server accepts, the message is resultData's string form, shown in a
                // FINISH ToastDialog before the pressed button changes. The other button of the
                // same pair, for example pay1_new when tuikuan was pressed, is left as it was
                // until the next onResume reload.
                if (response?.resultStatus!!){
                    ToastDialog.Builder(activity)
                        .setType(ToastDialog.Type.FINISH)
                        .setMessage(response.resultData.toString())
                        .show()
                    // Disabling the pressed button stops a second tap from sending another refund
                    // request. onResume enables it again and disables it only when the setting's
                    // status is "0".
                    textView.isEnabled=false
                    textView.text="审核中"
                }else{
                    // On rejection the button keeps its text and stays enabled, so the user can
                    // try again; errorMessage is shown as a toast.
                    toast(response.errorMessage)
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                // super.onFailure runs first, keeping BaseRetrofitCallback's own failure handling,
                // and only then is the dialog closed; the button is not changed.
                super.onFailure(call, t)
                hideDialog()
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Every layout choice and the price request depend on this account result. If frontUser
        // does not call back, the panels keep their layout defaults and no click handlers are set.
        frontUser(object :InterfaceCallback<Account>{
            override fun onResult(bean: Account) {

                // A non-zero special skips the trial and insurance test entirely and takes the
                // same layout as a qualifying insurance account, shown in the else branch.
                if (bean.special==0){
                    // An empty or non-numeric insuranceTimeStr counts as no insurance days left.
                    if (bean.trialType!=-1&&bean.insurance!=0.0&&(bean.insuranceTimeStr.toIntOrNull()?:0)>0){
                        findViewById<RelativeLayout>(R.id.rl_content).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_new1).visibility=View.VISIBLE
                        // ll_ddc appears only for a positive pledge; a pledge of 0 hides it.
                        if (bean.pledge>0){
                            findViewById<LinearLayout>(R.id.ll_ddc).visibility=View.VISIBLE
                        }else{
                            findViewById<LinearLayout>(R.id.ll_ddc).visibility=View.GONE
                        }
                        // The test above only required insurance != 0.0, so a negative insurance
                        // reaches this line and gets ll_card1. A positive one shows ll_card2, with
                        // the expiry formatted by intToStr from insuranceTime.
                        if (bean.insurance>0){
                            findViewById<LinearLayout>(R.id.ll_card1).visibility=View.GONE
                            findViewById<LinearLayout>(R.id.ll_card2).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.bottom_new).text="到期时间: ${intToStr(bean.insuranceTime)}"
                        }else{
                            findViewById<LinearLayout>(R.id.ll_card1).visibility=View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_card2).visibility=View.GONE
                        }
                        // layout2 is hidden here so it does not stay visible from an earlier
                        // resume that took the pledge-only branch.
                        findViewById<LinearLayout>(R.id.layout2).visibility=View.GONE
                    }else{
                        // Example: special 0, insurance 0.0, pledge 200 hides rl_content and shows
                        // only layout2 with the expiry date. Pledge 0 shows rl_content and layout1
                        // and hides layout2. Neither case touches layout_new1, which keeps its
                        // earlier visibility.
                        if (bean.pledge>0){
                            findViewById<RelativeLayout>(R.id.rl_content).visibility=View.GONE
                            findViewById<LinearLayout>(R.id.layout2).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.baoDateTv).text="到期时间: ${intToStr(bean.insuranceTime)}"
                        }else{
                            findViewById<RelativeLayout>(R.id.rl_content).visibility=View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout1).visibility=View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout2).visibility=View.GONE
                        }
                    }
                }else{
                    // Repeats the qualifying-insurance branch above step for step; keep the two in
                    // step when editing either one.
                    findViewById<RelativeLayout>(R.id.rl_content).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_new1).visibility=View.VISIBLE
                    if (bean.pledge>0){
                        findViewById<LinearLayout>(R.id.ll_ddc).visibility=View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.ll_ddc).visibility=View.GONE
                    }
                    if (bean.insurance>0){
                        findViewById<LinearLayout>(R.id.ll_card1).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.ll_card2).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.bottom_new).text="到期时间: ${intToStr(bean.insuranceTime)}"
                    }else{
                        findViewById<LinearLayout>(R.id.ll_card1).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_card2).visibility=View.GONE
                    }
                    findViewById<LinearLayout>(R.id.layout2).visibility=View.GONE
                }

                // Sent from inside the account callback, so prices and handlers are applied after
                // the visibility choice. setting1 feeds the battery deposit row and the insurance,
                // and setting2 feeds the electric vehicle deposit row.
                RetrofitClient.client().depositAndinsurance().enqueue(object :BaseRetrofitCallback<YaJinBaoxianBean>(){
                    override fun onSuccess(call: Call<YaJinBaoxianBean>, response: YaJinBaoxianBean?) {
                        // A null resultData makes the let below do nothing, so the previous texts,
                        // handlers and enabled states stay as they were.
                        if (response?.isResultStatus!!){
                            var bean=response.resultData
                            bean?.let {
                                var item1=it.setting1
                                var item2=it.setting2
                                // Enabled again on each load; only a refund under review disables them.
                                for (id in intArrayOf(R.id.tuikuan, R.id.pay1_new, R.id.carStatusTv, R.id.carStatusTv_new))
                                    this@DepositActivity.findViewById<TextView>(id).isEnabled=true
                                // Each price is written to both the plain and the _new views
                                // because either layout may be the one showing.
                                this@DepositActivity.findViewById<TextView>(R.id.yaPriceTv).text ="${item1.pledgePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.baoPriceTv).text ="${item1.insurancePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.baoPriceTv_new).text ="${item1.insurancePrice}"

                                this@DepositActivity.findViewById<TextView>(R.id.text1).text ="${item1.pledgePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.text1_new).text ="${item1.pledgePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.text2).text ="${item1.insurancePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.text2_new).text ="${item1.insurancePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.text3).text ="${item2.pledgePrice}"
                                this@DepositActivity.findViewById<TextView>(R.id.text3_new).text ="${item2.pledgePrice}"
                                // The handlers are replaced on each reload, so a click always uses
                                // the settings from the latest reply. pay1 pays setting1's deposit
                                // and insurance together with source 2. The amount is the
                                // arithmetic sum, so 300 and 20 give 320, not the two numbers
                                // joined.
                                this@DepositActivity.findViewById<TextView>(R.id.pay1).setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        Log.e("TAG","8888888888888888888")
                                        startActivity<PayActivity>(
                                            PAY_MONEY to "${item1.pledgePrice+item1.insurancePrice}",
                                            PAY_SETTING_ID to "${item1.settingId}",
                                            PAY_SOURCE to 2
                                        )
                                    }

                                })
                                // baoxian pays only the insurance price, with source 10, under the
                                // same setting1 id as the battery deposit.
                                this@DepositActivity.findViewById<TextView>(R.id.baoxian).setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        startActivity<PayActivity>(
                                            PAY_MONEY to "${item1.insurancePrice}",
                                            PAY_SETTING_ID to "${item1.settingId}",
                                            PAY_SOURCE to 10)
                                    }

                                })
                                // isBuy is text, and toBoolean is true only for "true" in any
                                // letter case. Values such as "1" or "yes" therefore count as
                                // unpaid.
                                if (item1.isBuy.toBoolean()){
                                    this@DepositActivity.findViewById<TextView>(R.id.textView1).text ="电池押金(已交纳)"
                                    this@DepositActivity.findViewById<TextView>(R.id.textView1_new).text ="电池押金(已交纳)"

                                    // Paid battery deposit: both buttons turn into refund requests
                                    // of type 1, each passing itself so that only the pressed
                                    // button gets disabled.
                                    this@DepositActivity.findViewById<TextView>(R.id.tuikuan).text="申请退还"
                                    this@DepositActivity.findViewById<TextView>(R.id.pay1_new).text="申请退还"

                                    this@DepositActivity.findViewById<TextView>(R.id.tuikuan).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            tuiyajin(this@DepositActivity.findViewById<TextView>(R.id.tuikuan),1)
                                        }

                                    })
                                    this@DepositActivity.findViewById<TextView>(R.id.pay1_new).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            tuiyajin(this@DepositActivity.findViewById<TextView>(R.id.pay1_new),1)
                                        }

                                    })
                                    // Status "0" replaces the refund label with "under review" and
                                    // disables both buttons. Any other status leaves them enabled,
                                    // as the loop above set them.
                                    if (item1.status=="0"){
                                        this@DepositActivity.findViewById<TextView>(R.id.tuikuan).text="审核中"
                                        this@DepositActivity.findViewById<TextView>(R.id.pay1_new).text="审核中"

                                        this@DepositActivity.findViewById<TextView>(R.id.tuikuan).isEnabled=false
                                        this@DepositActivity.findViewById<TextView>(R.id.pay1_new).isEnabled=false
                                    }
                                }else{
                                    this@DepositActivity.findViewById<TextView>(R.id.textView1).text ="电池押金(未交纳)"
                                    this@DepositActivity.findViewById<TextView>(R.id.textView1_new).text ="电池押金(未交纳)"

                                    // Unpaid battery deposit: both buttons pay setting1's pledge
                                    // alone. They differ only in source: tuikuan sends 2 and
                                    // pay1_new sends 44.
                                    this@DepositActivity.findViewById<TextView>(R.id.tuikuan).text="去交纳"
                                    this@DepositActivity.findViewById<TextView>(R.id.pay1_new).text="去交纳"

                                    this@DepositActivity.findViewById<TextView>(R.id.tuikuan).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            startActivity<PayActivity>(
                                                PAY_MONEY to "${item1.pledgePrice}",
                                                PAY_SETTING_ID to "${item1.settingId}",
                                                PAY_SOURCE to 2
                                            )
                                        }
                                    })
                                    this@DepositActivity.findViewById<TextView>(R.id.pay1_new).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            Log.e("TAG","777777777777777777777")
                                            startActivity<PayActivity>(
                                                PAY_MONEY to "${item1.pledgePrice}",
                                                PAY_SETTING_ID to "${item1.settingId}",
                                                PAY_SOURCE to 44
                                            )
                                        }
                                    })


                                }
                                // Same pattern for setting2, with refund type 2 for the electric
                                // vehicle deposit and the carStatusTv pair of buttons.
                                if (item2.isBuy.toBoolean()){
                                    this@DepositActivity.findViewById<TextView>(R.id.textView2).text ="电动车押金(已交纳)"
                                    this@DepositActivity.findViewById<TextView>(R.id.textView2_new).text ="电动车押金(已交纳)"

                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).text="申请退还"
                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).text="申请退还"

                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            tuiyajin(this@DepositActivity.findViewById<TextView>(R.id.carStatusTv),2)
                                        }
                                    })
                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            tuiyajin(this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new),2)
                                        }
                                    })
                                    // Mirrors the battery check: status "0" shows "under review"
                                    // and disables both vehicle buttons until a reload sees
                                    // another status.
                                    if (item2.status=="0"){
                                        this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).text="审核中"
                                        this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).text="审核中"

                                        this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).isEnabled=false
                                        this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).isEnabled=false
                                    }
                                }else{
                                    this@DepositActivity.findViewById<TextView>(R.id.textView2).text ="电动车押金(未交纳)"
                                    this@DepositActivity.findViewById<TextView>(R.id.textView2_new).text ="电动车押金(未交纳)"

                                    // Unpaid vehicle deposit: both buttons are labelled "go
                                    // upgrade" and pay setting2's pledge with source 2. This
                                    // differs from the battery pair, whose _new button sends 44.
                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).text="去升级"
                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).text="去升级"

                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            startActivity<PayActivity>(
                                                PAY_MONEY to "${item2.pledgePrice}",
                                                PAY_SETTING_ID to "${item2.settingId}",
                                                PAY_SOURCE to 2)
                                        }

                                    })
                                    this@DepositActivity.findViewById<TextView>(R.id.carStatusTv_new).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            startActivity<PayActivity>(
                                                PAY_MONEY to "${item2.pledgePrice}",
                                                PAY_SETTING_ID to "${item2.settingId}",
                                                PAY_SOURCE to 2)
                                        }

                                    })
                                }
                            }
                        }
                    }
                })
            }

        })


    }

}
