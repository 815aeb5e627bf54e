/*
 * Runs a wallet recharge screen where the user picks one of six fixed amounts in a three-column
 * grid and a payment channel, WeChat by default or Alipay. A throttled pay button asks the view
 * model to create a recharge order. payLiveData then delivers either an error for onError or an
 * order that goes to the WeChat or Alipay payment call. WeChat results come back later as
 * event-bus events, and Alipay results come back through a callback. Both success paths end in
 * paySuccess.
 */
package com.veldavio.power.ui.pay

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.veldavio.power.R
import com.veldavio.power.adapter.WalletAdapter
import com.veldavio.power.ext.payAli
import com.veldavio.power.ext.payWx
import com.veldavio.power.model.Amount
import com.veldavio.power.model.WxPayEvent
import com.veldavio.power.mvvm.model.WalletViewModel
import com.veldavio.power.mvvm.repository.WalletRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_wallet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletActivity : BaseMvvmActivity<WalletRepository, WalletViewModel>() {

    override fun createViewModel() = ViewModelProvider(this).get(WalletViewModel::class.java)

    private lateinit var mAdapter: WalletAdapter

    /**
     * Read when the order result arrives, not captured with the request, so switching channel
     * before the response changes which payment call receives the order.
     */
    var mPayType="WX"

    /**
     * Kept so onDestroy can dispose an Alipay call that is still running.
     */
    var payAliDisposable: Disposable?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun initViewModel() {
        mViewModel.payLiveData.observe(this, Observer {
            when(it){
                is Either.Right->onError(it.b)
                is Either.Left-> {
                    val recharge = it.a
                    when(mPayType){
                        "WX"->{
                            // If the order has no WeChat body, the observer returns without paying
                            // or reporting anything.
                            payWx(recharge.wxbody?:return@Observer)
                        }
                        "ZFB"->{
                            payAliDisposable=payAli(recharge.alibody)
                            {
                                // Alipay status "9000" means the payment succeeded
                                if(it.resultStatus == "9000"){
                                    paySuccess()
                                }
                            }

                        }
                    }

                }
            }
        })
    }

    override fun initData() {
        toolbar.setNavigationOnClickListener { finish() }

        // throttleFirst drops taps within two seconds after one that went through, so a quick
        // double tap sends one recharge request.
        val disposable=payButton.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            var amount:Amount?=null
            // The last selected item wins; with nothing selected, amount stays null and no request
            // is sent.
            mAdapter.data.forEach {
                if(it.select) {
                    amount=it
                }
            }
            if(amount!=null){
                val money = amount?.money
                // For example, choosing Amount(50) with Alipay sends the money value as text
                // together with "ZFB".
                mViewModel.recharge(money.toString()
                           ,mPayType)
            }

        }
        addDisposable(disposable)

        recyclerView.layoutManager= GridLayoutManager(this,3)

        mAdapter = WalletAdapter()
        recyclerView.adapter=mAdapter

        // Clears every flag before marking the tapped item, keeping at most one selected, which
        // the pay button's scan depends on.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data.forEach {
                it.select=false
            }
            val amount = mAdapter.data[position]
            amount.select=true
            totalMoney.text=amount.money.toString()
            mAdapter.notifyDataSetChanged()
        }

        mAdapter.setList(
            mutableListOf(
                Amount(10),
                Amount(20),
                Amount(30),
                Amount(50),
                Amount(100),
                Amount(200),
                )
        )
        // WeChat starts checked to match the initial mPayType of "WX".
        rechargeWechat.setImageResource(R.mipmap.recharge_checkbox)
        rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
        rechargeWechat.setOnClickListener {
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
            mPayType="WX"
        }

        rechargeAlipay.setOnClickListener {
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox)
            mPayType="ZFB"
        }

        // Must be registered before a WeChat payment can finish, because its result arrives only
        // as a WxPayEvent.
        registerEvent(this)

        totalMoney.text=0.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent(this)
        payAliDisposable?.run {
            if(!isDisposed){
                dispose()
            }
        }

    }
    /**
     * Runs on the main thread so paySuccess can finish the activity directly; a nonzero errCode
     * leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WxPayEvent){
        if(event.ok){
            val bean = event.bean as BaseResp
            if(bean.errCode==0){
                paySuccess()
            }
        }
    }

    fun paySuccess(){
        setResult(Activity.RESULT_OK)
        finish()
    }
}
