/*
 * Shows a checkout screen for one payment whose price, id and kind ("pay_source") come from the
 * launching intent. The user picks wallet balance, WX or ZFB, and the buy button sends the request
 * that matches the source. Sources 1 and 7 can also take a coupon and a deduction chosen in
 * CouponActivity; their amounts lower the shown price and their ids go into the order. Sources 1
 * and 4 to 7 go through toPay and then pay(), which hands signed order data to wxPay or aliApy, or
 * reports success at once for balance; the other sources pass their response to the package-level
 * pay function. Listeners and result callbacks set mPayType, price1, price2, couponId and
 * purposeId, and the buy handler reads them at click time.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.aliApy
import com.veldavio.power.frontUser
import com.veldavio.power.R
import com.veldavio.power.wxPay
import com.veldavio.power.mode.base.BaseDialog
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.veldavio.power.mode.bean.PayPackageResponse
import com.veldavio.power.mode.bean.PayResponse
import com.veldavio.power.mode.common.MyActivity
import com.daltatia.robot.base.ext.ResUtil
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.DanFrontUserRecharge
import com.veldavio.power.mode.net.FrontUserCombo
import com.veldavio.power.mode.net.FrontUserRecharge
import com.veldavio.power.mode.net.NewFrontUserRecharge
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UserInsurance
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.dialog.ToastDialog
import com.xgr.easypay.callback.IPayCallback
import retrofit2.Call

class PayActivity : MyActivity() {
    /**
     * Amount of the coupon picked under request 102, as the Int from item.money.toInt(); it stays
     * 0 until a coupon is picked. It is subtracted from selectPrice both for the shown price and
     * for the balance check.
     */
    var price1 = 0
    /**
     * Amount of the deduction picked under request 103, handled the same way as price1. Both
     * amounts are always subtracted together, so picking one keeps the other in effect.
     */
    var price2 = 0

    /**
     * Channel code, one of "WX", "ZFB" or "BALANCE". It is sent to the server and read by pay() to
     * choose the payment SDK. It starts as "WX" to match the checkbox that initView marks as
     * selected.
     */
    var mPayType = "WX"
    /**
     * Payment kind from the "pay_source" extra. It decides which sections initView shows and which
     * request the buy button sends. When the extra is missing it is -1, which matches no branch,
     * so the buy button then does nothing.
     */
    var source = -1
    var selectPrice = ""
    /**
     * Id from "pay_setting_id". It is sent as the item id by toPay and by the source 2 and 44
     * requests.
     */
    var id_2 = ""

    /**
     * Id of the coupon picked under request 102, stored as text. An empty value means no coupon,
     * and toPay then picks a FrontUserCombo form without it.
     */
    private var couponId = ""
    /**
     * Id of the deduction picked under request 103, stored as text and treated like couponId:
     * empty means none.
     */
    private var purposeId = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_pay
    }

    override fun initData() {

    }

    override fun initLayout() {
        super.initLayout()
    }

    override fun initView() {
        // Reads the extras, shows the price and the validity text, and links the three channel
        // icons into one single choice. It shows the coupon rows only for the sources that allow
        // them, then wires the buy button.
        selectPrice = intent?.getStringExtra("pay_money").toString()
        Log.e("OkHttpClient", "支付见面===" + selectPrice)
        id_2 = intent?.getStringExtra("pay_setting_id").toString()
        source = intent?.getIntExtra("pay_source", -1)!!
        val select_validity = intent?.getStringExtra("select_validity")
        val moneyTV: TextView? = findViewById(R.id.priceTv)
        moneyTV?.setText(selectPrice)
        val nameTV: TextView? = findViewById(R.id.nameTV)
        nameTV?.setText(select_validity + "天换电.不限次")
        // Shows the cached balance stored under "usere_balamce". The buy handler parses this same
        // stored text as a Double for the balance check, and pay() overwrites this view after a
        // balance payment.
        findViewById<TextView>(R.id.tvBalancePrice).text = SpUtil.getString("usere_balamce")
        // 余额
        findViewById<ImageView>(R.id.rechargeBalance).setImageResource(R.mipmap.recharge_checkbox_nor)
        //微信
        findViewById<ImageView>(R.id.rechargeWechat).setImageResource(R.mipmap.recharge_checkbox)
        // 支付宝
        findViewById<ImageView>(R.id.rechargeAlipay).setImageResource(R.mipmap.recharge_checkbox_nor)

        // Each channel listener checks its own icon, unchecks the other two and sets mPayType.
        // Only one channel is ever marked, and mPayType matches the marked one.
        findViewById<ImageView>(R.id.rechargeBalance).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<ImageView>(R.id.rechargeBalance).setImageResource(R.mipmap.recharge_checkbox)
                findViewById<ImageView>(R.id.rechargeWechat).setImageResource(R.mipmap.recharge_checkbox_nor)
                findViewById<ImageView>(R.id.rechargeAlipay).setImageResource(R.mipmap.recharge_checkbox_nor)
                mPayType = "BALANCE"
            }
        })
        findViewById<ImageView>(R.id.rechargeWechat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<ImageView>(R.id.rechargeBalance).setImageResource(R.mipmap.recharge_checkbox_nor)
                findViewById<ImageView>(R.id.rechargeWechat).setImageResource(R.mipmap.recharge_checkbox)
                findViewById<ImageView>(R.id.rechargeAlipay).setImageResource(R.mipmap.recharge_checkbox_nor)
                mPayType = "WX"
            }
        })
        findViewById<ImageView>(R.id.rechargeAlipay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<ImageView>(R.id.rechargeBalance).setImageResource(R.mipmap.recharge_checkbox_nor)
                findViewById<ImageView>(R.id.rechargeWechat).setImageResource(R.mipmap.recharge_checkbox_nor)
                findViewById<ImageView>(R.id.rechargeAlipay).setImageResource(R.mipmap.recharge_checkbox)
                mPayType = "ZFB"
            }
        })
        //  1=电池月卡类型   2=电池押金类型  3=用户充值   4=分期购买         5=提高还款额度   6=还清所有月供
        //  10=保险类型      7=购买周期卡，用户     44=单电池支付押金
        when (source) {
            // Monthly card: shows the balance row, the name, and the coupon and deduction rows.
            // Tapping the coupon row opens CouponActivity with "manjuan" under request 102.
            // Tapping the deduction row uses "dijuan" under request 103.
            1 -> {//电池月卡类型
                findViewById<LinearLayout>(R.id.yueLl).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nameTV).visibility = View.VISIBLE

                val coupon = findViewById<LinearLayout>(R.id.coupon_ll)
                coupon.visibility = View.VISIBLE
                val danId = findViewById<LinearLayout>(R.id.dijuan_ll)
                danId.visibility = View.VISIBLE
                val couponPriceTv = findViewById<TextView>(R.id.couponPriceTv)
                couponPriceTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@PayActivity, CouponActivity::class.java)
                        intent.putExtra("is_me", 1)
                        intent.putExtra("is_to_use", true)
                        intent.putExtra("manjuan", true)
                        intent.putExtra("pay_money", "" + selectPrice)
                        intent.putExtra("pay_money", selectPrice)
                        // Request code 102 sends the picked item to the price1 and couponId branch
                        // of onActivityResult.
                        startActivityForResult(intent, 102)
                    }
                })
                //低保
                val dijuan_tv = findViewById<TextView>(R.id.dijuan_tv)
                dijuan_tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@PayActivity, CouponActivity::class.java)
                        intent.putExtra("is_me", 1)
                        intent.putExtra("is_to_use", true)
                        intent.putExtra("pay_money", "" + selectPrice)
                        intent.putExtra("dijuan", true)
                        intent.putExtra("pay_money", selectPrice)
                        // Request code 103 sends the picked item to the price2 and purposeId
                        // branch of onActivityResult.
                        startActivityForResult(intent, 103)
                    }
                })

            }
            // Instalment, raising the repayment amount, and paying off all instalments only show
            // the balance row. No coupon rows appear, so couponId and purposeId stay empty for
            // these sources.
            4, 5, 6 -> {//分期购买
                findViewById<LinearLayout>(R.id.yueLl).visibility = View.VISIBLE

            }
            // Period card: the same coupon (102) and deduction (103) pickers as source 1. Unlike
            // source 1, it does not change nameTV's visibility.
            7 -> {//购买周期卡，用户
                findViewById<LinearLayout>(R.id.yueLl).visibility = View.VISIBLE
                val coupon = findViewById<LinearLayout>(R.id.coupon_ll)
                coupon.visibility = View.VISIBLE
                val dijuan_ll = findViewById<LinearLayout>(R.id.dijuan_ll)
                dijuan_ll.visibility = View.VISIBLE
                val couponPriceTv = findViewById<TextView>(R.id.couponPriceTv)
                couponPriceTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@PayActivity, CouponActivity::class.java)
                        intent.putExtra("is_me", 1)
                        intent.putExtra("is_to_use", true)
                        intent.putExtra("manjuan", true)
                        intent.putExtra("pay_money", "" + selectPrice)
                        intent.putExtra("pay_money", selectPrice)
                        startActivityForResult(intent, 102)
                    }
                })
                //低保
                val dijuan_tv = findViewById<TextView>(R.id.dijuan_tv)
                dijuan_tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@PayActivity, CouponActivity::class.java)
                        intent.putExtra("is_me", 1)
                        intent.putExtra("is_to_use", true)
                        intent.putExtra("dijuan", true)
                        intent.putExtra("pay_money", "" + selectPrice)
                        intent.putExtra("pay_money", selectPrice)
                        startActivityForResult(intent, 103)
                    }
                })
            }
        }
        //支付
        findViewById<Button>(R.id.buyButton).setOnClickListener(object : View.OnClickListener {
            // Dispatches on source at click time. It reads the current mPayType and any coupon
            // state picked so far.
            override fun onClick(v: View) {

                Log.e("TAG", "source===" + source)

                //                  1=电池月卡类型       2=电池押金类型  3=用户充值   4=分期购买         5=提高还款额度   6=还清所有月供
                //                  10=保险类型      7=购买周期卡，用户     44=单电池支付押金
                when (source) {
                    // Sources 1, 4, 5, 6 and 7 go through toPay only after a deposit check. If
                    // "user_special" > 0, "user_insurance" must also be > 0. Otherwise
                    // "user_pledge" must be > 0. The balance must cover the price less the picked
                    // coupon and deduction.
                    1, 4, 5, 6, 7 -> {
                        // The flags are floats cached in SpUtil. A missing special deposit sends
                        // the flow to the plain deposit check in the else branch.
                        if (SpUtil.getFloat("user_special") > 0) {//专项押金
                            if (SpUtil.getFloat("user_insurance") > 0f) {//保险
                                when (mPayType) {
                                    "BALANCE" -> {

                                        // Balance check example: balance "50", selectPrice "100",
                                        // price1 10, price2 5. Since 50 < 85, it shows a toast and
                                        // sends no request.
                                        if (SpUtil.getString("usere_balamce")
                                                .toDouble() < selectPrice.toDouble() - price1 - price2
                                        ) {
                                            toast("余额不足")
                                            return
                                        }
                                        // The channel passed here is a literal that equals
                                        // mPayType. pay() later reads the field, not this
                                        // argument.
                                        toPay(id_2, "BALANCE",source)
                                    }
                                    "WX" -> {
                                        toPay(id_2, "WX",source)
                                    }
                                    "ZFB" -> {
                                        toPay(id_2, "ZFB",source)
                                    }
                                }

                            } else {
                                Toast.makeText(
                                    this@PayActivity,
                                    "未缴纳保险",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            if (SpUtil.getFloat("user_pledge") > 0f) {//押金
                                when (mPayType) {
                                    "BALANCE" -> {

                                        // The same balance rule as the insurance branch. It uses
                                        // the cached balance text, not a fresh value from the
                                        // server.
                                        if (SpUtil.getString("usere_balamce")
                                                .toDouble() < selectPrice.toDouble() - price1 - price2
                                        ) {
                                            toast("余额不足")
                                            return
                                        }
                                        toPay(id_2, "BALANCE",source)
                                    }
                                    "WX" -> {
                                        toPay(id_2, "WX",source)
                                    }
                                    "ZFB" -> {
                                        toPay(id_2, "ZFB",source)
                                    }
                                }

                            } else {
                                Toast.makeText(
                                    this@PayActivity,
                                    "未缴纳押金",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    // Source 2 sends the amount, channel and id_2 directly, with no deposit gate
                    // and no local balance check. Its result goes to StaticMethod.kt pay() rather
                    // than this class's pay().
                    2 -> {

                        Log.e("TAG", "99999999999=" + selectPrice)
                        // Each showDialog() here is paired with hideDialog() in both the success
                        // and failure callbacks, so the loading indicator clears either way.
                        showDialog()
                        // Sends the price as a Double, together with the channel and id_2.
                        RetrofitClient.client().frontUserPledge(
                            NewFrontUserRecharge(
                                selectPrice.toDouble(),
                                mPayType,
                                id_2
                            )
                        )
                            .enqueue(object : BaseRetrofitCallback<PayResponse>() {

                                override fun onSuccess(call: Call<PayResponse>, response: PayResponse?) {
                                    hideDialog()
                                    // On a success status, resultData and the current mPayType go
                                    // to the package-level pay function to start the chosen
                                    // channel. Otherwise the server's errorMessage is shown as a
                                    // toast.
                                    if (response?.isResultStatus!!) {
                                        com.veldavio.power.pay(mPayType, activity, response.resultData)

                                    } else {
                                        // 失败
                                        toast(response.errorMessage)
                                    }
                                }

                                override fun onFailure(call: Call<PayResponse>, e: Throwable) {
                                    // The base callback's failure handling runs first, then the
                                    // loading dialog is hidden.
                                    super.onFailure(call, e)

                                    hideDialog()
                                }
                            })
                    }
                    3 -> { // 用户充值
                        Log.e("TAG", "充值：：：" + selectPrice.toDouble() + " , mPayType=" + mPayType)

                        showDialog()
                        // Recharge sends only the amount and the channel, with no item id.
                        RetrofitClient.client().frontUserRecharge(
                            FrontUserRecharge(
                                selectPrice.toDouble(),
                                mPayType
                            )
                        ).enqueue(object : BaseRetrofitCallback<PayResponse>() {
                            override fun onSuccess(
                                call: Call<PayResponse>,
                                response: PayResponse?
                            ) {
                                hideDialog()

                                if (response?.isResultStatus!!) {
                                    // Unlike the other branches, this one skips the payment step
                                    // when resultData is null and shows nothing.
                                    if (response?.resultData != null) {
                                        com.veldavio.power.pay(
                                            mPayType,
                                            activity,
                                            response.resultData
                                        )
                                    }
                                } else {
                                    // 失败
                                    toast(response.errorMessage)
                                }
                            }

                            override fun onFailure(call: Call<PayResponse>, e: Throwable) {
                                super.onFailure(call, e)
                                hideDialog()
                            }
                        })

                    }
                    10 -> {//保险类型
                        showDialog()
                        // Insurance sends only the channel; no amount or id from this screen goes
                        // into the request.
                        RetrofitClient.client().frontUserInsurance(
                            UserInsurance(mPayType)
                        ).enqueue(object : BaseRetrofitCallback<PayResponse>() {
                            override fun onSuccess(
                                call: Call<PayResponse>,
                                response: PayResponse?
                            ) {
                                hideDialog()

                                if (response?.isResultStatus!!) {
                                    com.veldavio.power.pay(mPayType, activity, response.resultData)

                                } else {
                                    // 失败
                                    toast(response.errorMessage)
                                }

                            }

                            override fun onFailure(call: Call<PayResponse>, e: Throwable) {
                                super.onFailure(call, e)

                                hideDialog()
                            }
                        })
                    }
                    44 -> {//单电池押安押金
                        Log.e("TAG", "99999999999=" + selectPrice)
                        showDialog()
                        // Single-battery deposit sends the channel and id_2, but not selectPrice.
                        RetrofitClient.client().frontUserBatteryPledge(
                            DanFrontUserRecharge(
                                mPayType,
                                id_2
                            )
                        )
                            .enqueue(object : BaseRetrofitCallback<PayResponse>() {

                                override fun onSuccess(call: Call<PayResponse>, response: PayResponse?) {
                                    hideDialog()
                                    if (response?.isResultStatus!!) {
                                        com.veldavio.power.pay(mPayType, activity, response.resultData)
                                    } else {
                                        // 失败
                                        toast(response.errorMessage)
                                    }
                                }

                                override fun onFailure(call: Call<PayResponse>, e: Throwable) {
                                    super.onFailure(call, e)
                                    hideDialog()
                                }
                            })
                    }
                }


            }
        })
    }

    /**
     * Picks the request for the given source, enqueues it, and on a success status passes
     * resultData to pay(). The mPayType parameter hides the field inside this method, but pay()
     * reads the field. From the buy handler, both hold the same value.
     */
    fun toPay(id: String, mPayType: String,source: Int) {
        showDialog()
        var call: Call<PayPackageResponse>? = null
        when (source) {
            1, 7-> {
                // An empty string means "not chosen". The four cases map onto FrontUserCombo's
                // positional arguments: the third is couponId and the fourth is purposeId. When
                // only purposeId is set, the third argument is empty.
                call = if (TextUtils.isEmpty(couponId)) {//优惠券
                    //判断低保，
                    if (TextUtils.isEmpty(purposeId)) {
                        // Neither id is set, so the plain two-argument form is used.
                        RetrofitClient.client().buyCombo(FrontUserCombo(id, mPayType))
                    } else {
                        RetrofitClient.client().buyCombo(
                            FrontUserCombo(
                                id,
                                mPayType, "", purposeId
                            )
                        )
                    }
                } else {
                    //判断低保，
                    if (TextUtils.isEmpty(purposeId)) {
                        RetrofitClient.client().buyCombo(
                            FrontUserCombo(
                                id,
                                mPayType, couponId
                            )
                        )
                    } else {
                        RetrofitClient.client().buyCombo(
                            FrontUserCombo(
                                id,
                                mPayType, couponId, purposeId
                            )
                        )
                    }
                }
            }
            // Sources 4, 5 and 6 ignore couponId and purposeId. Each sends only the id and
            // channel, to its own endpoint, and all of them return a PayPackageResponse.
            4 -> {
                call = RetrofitClient.client().PeriodizationCombo(FrontUserCombo(id, mPayType))
            }
            5 -> {//提高还款额度
                call = RetrofitClient.client().advanceRepayment(FrontUserCombo(id, mPayType))
            }
            6 -> {//还清所有月供
                call = RetrofitClient.client().advanceAllRepayment(FrontUserCombo(id, mPayType))
            }

        }
        // call stays null for any source outside 1, 4, 5, 6 and 7. In that case no request is
        // sent.
        if (call != null) {
            call.enqueue(object : BaseRetrofitCallback<PayPackageResponse>() {
                override fun onSuccess(
                    call: Call<PayPackageResponse>,
                    response: PayPackageResponse?
                ) {
                    hideDialog()
                    if (response?.isResultStatus!!) {
                        Log.e("TAG", "buyCombo：：：：" + response?.resultData.toString())

                        // pay() chooses the SDK from the field mPayType, not from this method's
                        // parameter.
                        pay(response.resultData)
                    } else {
                        // 失败
                        toast(response.errorMessage)
                    }
                }

                override fun onFailure(call: Call<PayPackageResponse>, e: Throwable) {
                    super.onFailure(call, e)
                    hideDialog()
                }
            })
        }
    }

    /**
     * 调起支付
     */
    fun pay(data: PayPackageResponse.ResultDataBean?) {
        // wxbody is read for every channel but used only by the WX branch.
        val wxbody = data?.wxbody
        when (mPayType) {
            "WX" -> {
                // WX starts only when both wxbody and its timeStamp are non-null. Otherwise no SDK
                // call is made and no dialog is shown.
                if (wxbody != null)
                    wxbody?.timeStamp?.let {
                        // The SDK callback maps success, failure and cancel to paySuccess,
                        // payFailed and payCancel. The failure code and message are not shown to
                        // the user.
                        wxPay(
                            activity,
                            it,
                            wxbody.sign,
                            wxbody.prepayId,
                            wxbody.partnerId,
                            wxbody.appId,
                            wxbody.nonceStr,
                            wxbody.packageValue,
                            object : IPayCallback {
                                override fun success() {
                                    paySuccess()
                                }

                                override fun failed(code: Int, msg: String) {
                                    payFailed()

                                }

                                override fun cancel() {
                                    payCancel()
                                }
                            }
                        )
                    }
            }
            "ZFB" -> {
                // ZFB passes the server's alibody to aliApy and uses the same three result
                // handlers as WX.
                aliApy(
                    activity,
                    data?.alibody!!,
                    object : IPayCallback {
                        override fun success() {
                            paySuccess()
                        }

                        override fun failed(code: Int, msg: String) {
                            payFailed()

                        }

                        override fun cancel() {
                            payCancel()
                        }
                    }
                )

            }
            "BALANCE" -> {

                // Balance has no SDK step. Once the server has returned a success status, the
                // success dialog shows right away.
                paySuccess()

                // frontUser then fetches the Account and writes its balance into the balance view.
                // This can happen while the success dialog is still open.
                frontUser(object :
                    InterfaceCallback<Account> {
                    override fun onResult(response: Account) {
                        // 余额
                        findViewById<TextView>(R.id.tvBalancePrice).text =  response.balance.toString()
                    }

                })
            }
        }

    }

    /**
     * 支付成功
     */
    fun paySuccess() {
        // Shows a FINISH-type dialog. Only when it is dismissed does the activity set RESULT_OK
        // and close, so the caller gets RESULT_OK only after the user has seen the message.
        ToastDialog.Builder(activity)
            .setType(ToastDialog.Type.FINISH)
            .setMessage("支付成功")
            .addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
            .show()
    }

    /**
     * 支付失败
     */
    fun payFailed() {
        // Shows an error dialog and keeps the screen open, so the user can try again or switch
        // channel.
        ToastDialog.Builder(activity)
            .setType(ToastDialog.Type.ERROR)
            .setMessage("支付失败")
            .show()
    }

    /**
     * 支付取消
     */
    fun payCancel() {
        // Treated like a failure: an error-type dialog, no result set, and the screen stays open.
        ToastDialog.Builder(activity)
            .setType(ToastDialog.Type.ERROR)
            .setMessage("支付取消")
            .show()
    }

    /**
     * Receives picks from CouponActivity. Both branches recompute the shown price as selectPrice
     * minus price1 minus price2. Example: selectPrice "100", coupon money 10, then deduction money
     * 5 shows "90.0" and then "85.0", since a Float is turned into text. A cancelled pick (not
     * RESULT_OK) leaves all state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode && requestCode == 102) {
            val item: FrontUserCoupon.CouponEntityBean =
                data?.getSerializableExtra("frontUserCoupon_item") as FrontUserCoupon.CouponEntityBean
            // Picking again replaces the earlier coupon amount. The amounts never add up across
            // picks.
            price1 = item.money.toInt()
            var selling_price = selectPrice.toFloat() - price1 - price2
            findViewById<TextView>(R.id.priceTv).setText(
                "" + selling_price
            )
            findViewById<TextView>(R.id.couponPriceTv).setText(
                "-¥" + price1
            )
            findViewById<TextView>(R.id.couponPriceTv).setTextColor(
                ResUtil.getColor(
                    R.color.use_coupon_sel_money
                )
            )
            // couponId is no longer empty, so toPay now uses a FrontUserCombo form that carries
            // it.
            couponId = "" + item.couponId
        } else if (Activity.RESULT_OK == resultCode && requestCode == 103) {
            val item: FrontUserCoupon.CouponEntityBean =
                data?.getSerializableExtra("frontUserCoupon_item") as FrontUserCoupon.CouponEntityBean
            // price2 holds the deduction item's money, converted with toInt().
            price2 = item.money.toInt()
            var selling_price = selectPrice.toFloat() - price1 - price2
            findViewById<TextView>(R.id.priceTv).setText(
                "" + selling_price
            )
            findViewById<TextView>(R.id.dijuan_tv).setText(
                "-¥" + price2
            )
            findViewById<TextView>(R.id.dijuan_tv).setTextColor(
                ResUtil.getColor(
                    R.color.use_coupon_sel_money
                )
            )
            // purposeId takes the deduction item's couponId. toPay sends it as FrontUserCombo's
            // fourth argument.
            purposeId = "" + item.couponId
        }
    }


}
