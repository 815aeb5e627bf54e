/*
 * Shows the deposit and insurance prices, lets the user pick WeChat or Alipay, and starts one
 * payment for their sum. initData wires the views, registers for events and asks the view model
 * for prices. The observers in initViewModel fill the price fields and hand the returned order to
 * the chosen payment SDK. Success comes either from the Alipay callback or, for WeChat, as a
 * WxPayEvent on the event bus, and both paths end in paySuccess. mPayType follows the selection
 * icons, while mOrderPayType freezes that choice at each buy tap.
 */
package com.veldavio.power.ui.pay

import android.app.Activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.startActivity
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.veldavio.power.R
import com.veldavio.power.adapter.NoticeAdapter
import com.veldavio.power.ext.payAli
import com.veldavio.power.ext.payWx
import com.veldavio.power.model.WxPayEvent
import com.veldavio.power.mvvm.model.DepositViewModel
import com.veldavio.power.mvvm.repository.DepositRepository
import com.veldavio.power.ui.user.DepositInsuranceActivity

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_deposit.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 押金与保险支付
 */
class DepositActivity : BaseMvvmActivity<DepositRepository, DepositViewModel>() {

    override fun createViewModel(): DepositViewModel =
        ViewModelProvider(this)[DepositViewModel::class.java]

    /**
     * Null until the first price load succeeds, and the buy button does nothing while it is null.
     */
    private var mDepositAndInsurance: DepositAndInsurance? = null
    /**
     * Held so onDestroy can cancel a pending Alipay result callback once the screen closes.
     */
    private var payAliDisposable: Disposable? = null

    override fun initViewModel() {
        mViewModel.payLiveData.observe(this, Observer {
            // In this code Either.Right carries the failure and Either.Left carries the order
            // body.
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val rechargeInfo = it.a
                    // The type the order was placed with picks the SDK, so a switch while the order
                    // is on its way changes nothing.
                    when (mOrderPayType) {
                        "WX" -> rechargeInfo.wxbody?.let { wx ->
                            payWx(wx)
                        }
                        "ZFB" -> {
                            // Only a resultStatus of "9000" closes the screen as paid; any other
                            // status leaves it open for another try.
                            payAliDisposable = payAli(rechargeInfo.alibody) { payResult ->
                                if (payResult.resultStatus == "9000") {
                                    paySuccess()
                                }
                            }
                        }
                    }
                }
            }
        })

        mViewModel.depositAndInsuranceLivaData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val data = it.a
                    mDepositAndInsurance = data
                    tvPledgePrice.text = data.pledgePrice.toString()
                    tvInsurancePrice.text = data.insurancePrice.toString()
                }
            }
        })
    }

    override fun initData() {
        toolbar.setNavigationOnClickListener { finish() }

        addDisposable(
            buyButton.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                mDepositAndInsurance?.run {
                    // Recorded before the request so the observer reads the type this order used.
                    mOrderPayType = mPayType
                    // The amount sent is the sum of both prices, converted with toString.
                    mViewModel.pledge(
                        (pledgePrice + insurancePrice).toString(),
                        mPayType
                    )
                }
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = NoticeAdapter(
            mutableListOf(
                "可随时在“我的-我的押金”申请退还",
                "当电池不使用时，请及时申请退押金或找客服处理 如不退还也不找客服处理，超过10天，到期租金将自动 由押金中扣除。"
            )
        )


        // Matches the default mPayType of WX.
        rechargeWechat.setImageResource(R.mipmap.recharge_checkbox)
        rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)

        rechargeWechat.setOnClickListener {
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
            mPayType = "WX"
        }
        rechargeAlipay.setOnClickListener {
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox)
            mPayType = "ZFB"
        }

        tou.setOnClickListener {
            startActivity<DepositInsuranceActivity>("type" to 1)
        }

        // Registered here and unregistered in onDestroy, so WxPayEvent reaches onResultEvent only
        // while this screen exists.
        registerEvent()

        mViewModel.depositAndInsurance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WxPayEvent) {
        // Only an ok event whose BaseResp has errCode 0 counts as paid; anything else is ignored
        // and the screen stays open.
        if (event.ok) {
            val resp = event.bean as BaseResp
            if (resp.errCode == 0) {
                paySuccess()
            }
        }
    }

    private fun paySuccess() {
        // RESULT_OK tells the launching screen that the payment went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()

        if (payAliDisposable != null && !payAliDisposable!!.isDisposed) {
            payAliDisposable?.dispose()
        }
    }

    /**
     * Declared before mOrderPayType, whose initializer reads it, so both start as WX.
     */
    private var mPayType = "WX"
    private var mOrderPayType = mPayType
    override fun getLayoutId(): Int = R.layout.activity_deposit
}
