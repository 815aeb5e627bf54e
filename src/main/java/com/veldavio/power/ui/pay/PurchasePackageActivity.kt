/*
 * Lists purchasable packages page by page, lets the user pick one package, at most one coupon and
 * a payment option, then asks the view model to place the order. Server results come back through
 * the LiveData observers set up in initViewModel. Choosing a package reloads the coupon list for
 * that package's price. The payment reply is handled according to the option saved when the order
 * was sent. A WX payment result arrives later as an event-bus WxPayEvent, and every successful
 * path ends in paySuccess, which returns RESULT_OK to the caller.
 */
package com.veldavio.power.ui.pay

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.elvishew.xlog.XLog
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.ext.ViewUtil
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.response.Meal
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.veldavio.power.R
import com.veldavio.power.adapter.CouponAdapter
import com.veldavio.power.adapter.SetMealAdapter
import com.veldavio.power.ext.payAli
import com.veldavio.power.ext.payWx
import com.veldavio.power.model.WxPayEvent
import com.veldavio.power.mvvm.model.PurchasePackageViewModel
import com.veldavio.power.mvvm.repository.PurchasePackageRepository

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_purchase_package.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing OnLoadMoreListener lets the package adapter's load-more module call onLoadMore when
 * the list is scrolled to its end.
 */
class PurchasePackageActivity : BaseMvvmActivity<PurchasePackageRepository, PurchasePackageViewModel>(),
    OnLoadMoreListener {

    override fun getLayoutId() = R.layout.activity_purchase_package
    /**
     * ViewModelProvider scoped to this activity returns the same view model instance across
     * configuration changes.
     */
    override fun createViewModel() = ViewModelProvider(this).get(PurchasePackageViewModel::class.java)
    /**
     * Created in initData; an observer that fires before initData has run would fail on this
     * lateinit field.
     */
    private lateinit var mSetMealAdapter: SetMealAdapter
    private lateinit var mCouponAdapter: CouponAdapter
    companion object {
        /**
         * Intent extra holding the comboId of the package to preselect when the list loads.
         */
        const val PURCHASE_ID = "purchase_id"
    }

    /**
     * Handle for the ZFB payment started from the pay observer, disposed in onDestroy if it is
     * still active.
     */
    var payAliDisposable: Disposable? = null
    /**
     * Changed only by the three payment toggles; the default matches the balance checkbox that
     * initData shows as checked.
     */
    var mPayType = "BALANCE"
    /**
     * Copied from mPayType on each buy tap, just before the order request is sent.
     */
    private var mOrderPayType = mPayType

    override fun initViewModel() {
        val mViewModel = mViewModel
        // Delivers the reply to frontUserCombo: Either.Right carries an error and Either.Left
        // carries the order body.
        mViewModel.payLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val data = it.a
                    // The option the order was placed with picks the handler, so switching the
                    // payment option while a request is in flight changes nothing.
                    when (mOrderPayType) {
                        "BALANCE" -> {
                            // 余额支付
                            data.balancebody.apply {
                                showToast(msg)
                                // A failed balance payment only shows the message and leaves the
                                // screen open.
                                if (success) {
                                    paySuccess()
                                }
                            }
                        }
                        "WX" -> {
                            // 微信支付
                            data.wxbody?.also { wxbody -> payWx(wxbody) }
                        }
                        "ZFB" -> {
                            // 支付宝支付
                            payAliDisposable = payAli(data.alibody) {
                                // Any other status leaves the activity open without a message.
                                if(it.resultStatus == "9000"){
                                    paySuccess()
                                }
                            }
                        }
                    }
                }
            }
        })

        // Emits one page of packages, or an error, together with refresh and end-of-list flags.
        mViewModel.pagerLiveData.observe(this, Observer {
            it.showData?.also { item ->
                val listModel = mSetMealAdapter
                // With no extra, purchaseId is -1, so only a package whose comboId is -1 would be
                // marked here.
                item.forEach { k ->
                    if (k.comboId == purchaseId) {
                        k.select = true
                    }
                }
                setDataList(it.isRefresh, item)
                // Load-more is enabled again after each page that arrives, so the next scroll to
                // the end can request another page.
                listModel.loadMoreModule.apply {
                    isEnableLoadMore = true
                    loadMoreComplete()
                }
            }
            it.showError?.also { msg ->
                mSetMealAdapter.loadMoreModule.loadMoreFail()
                showToast(msg)
            }

            if (it.isRefresh) {
                // Stops the pull-to-refresh spinner only for refresh pages, passing the view
                // model's flag for whether the refresh finished successfully.
                refreshLayout.finishRefresh(it.isFinishRefresh)
            }

            if (it.showEnd) {
                mSetMealAdapter.loadMoreModule.loadMoreEnd(false)
            }
        })
        mViewModel.userLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val data = it.a
                    // Balance comes from frontUser, which initData requests once on start.
                    tvBalancePrice.text = "￥${data.balance}"
                }
            }
        })

        mViewModel.userCouponLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val couponArray = it.a
                    // An empty list hides the coupon label, so the user has nothing to choose
                    // from.
                    if (couponArray.isEmpty()) {
                        tvCoupon.text = "没有优惠卷"
                        ViewUtil.setGone(tvCoupon)
                    } else {
                        tvCoupon.text = "选择优惠券"
                        ViewUtil.setVisible(tvCoupon)
                    }
                    // The coupon items are replaced, so a coupon chosen for the previous package
                    // no longer counts as selected.
                    mCouponAdapter.setList(couponArray)
                }
            }
        })
    }

    private var purchaseId: Int = -1

    override fun initData() {
        toolbar.setNavigationOnClickListener { finish() }
        purchaseId = intent.getIntExtra(PURCHASE_ID, -1)

        // throttleFirst ignores repeat taps for 2 seconds after one passes, so a quick double tap
        // sends only one order.
        val clickable = buyButton.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                var comboData: Meal? = null
                // If several items are flagged, the last one in the list wins.
                for (item in mSetMealAdapter.data) {
                    if (item.select) {
                        comboData = item
                    }
                }

                var couponData: FrontUserCoupon? = null
                for (item in mCouponAdapter.data) {
                    if (item.isSelect) {
                        couponData = item
                    }
                }
                XLog.e(couponData)
                // Orders are sent only for a price above zero; a package priced 0 shows the
                // message and sends no request.
                comboData?.also { app ->
                    mOrderPayType = mPayType
                    if (couponData == null) {
                        if (app.price > 0) {
                            // -1 is sent as the coupon id when no coupon is selected.
                            mViewModel.frontUserCombo(app.comboId, -1, mPayType)
                        } else {
                            showToast("金额不能小于0，请联系管理员")
                        }
                    } else {
                        if (app.price > 0) {
                            mViewModel.frontUserCombo(app.comboId, couponData!!.couponId, mPayType)
                        } else {
                            showToast("金额不能小于0，请联系管理员")
                        }
                    }
                } ?: showToast("请选择套餐")
            }

        addDisposable(clickable)

        recyclerView.layoutManager = LinearLayoutManager(this)
        mSetMealAdapter = SetMealAdapter()
        recyclerView.adapter = mSetMealAdapter
        mSetMealAdapter.loadMoreModule.setOnLoadMoreListener(this)
        // Selection is single: every flag is cleared before the tapped package is set, and the
        // coupons are then reloaded for its price.
        mSetMealAdapter.setOnItemClickListener { adapter, view, position ->
            for (item in mSetMealAdapter.data) {
                item.select = false
            }
            val data = mSetMealAdapter.data[position]
            data.select = true
            mSetMealAdapter.notifyDataSetChanged()
            mViewModel.userCoupon(data.price)
        }

        recyclerView1.layoutManager = LinearLayoutManager(this)
        mCouponAdapter = CouponAdapter()
        recyclerView1.adapter = mCouponAdapter
        // A second tap on the selected coupon clears it, and a tap on another coupon moves the
        // selection, so at most one coupon is selected.
        mCouponAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mCouponAdapter.data[position]
            if (data.isSelect) {
                data.isSelect = false
            } else {
                for (item in mCouponAdapter.data) {
                    item.isSelect = false
                }
                data.isSelect = true
            }
            mCouponAdapter.notifyDataSetChanged()
        }

        // The initial checkbox images match the default BALANCE option.
        rechargeBalance.setImageResource(R.mipmap.recharge_checkbox)
        rechargeWechat.setImageResource(R.mipmap.recharge_checkbox_nor)
        rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
        rechargeBalance.setOnClickListener {
            rechargeBalance.setImageResource(R.mipmap.recharge_checkbox)
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
            mPayType = "BALANCE"
        }

        rechargeWechat.setOnClickListener {
            rechargeBalance.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox_nor)
            mPayType = "WX"
        }

        rechargeAlipay.setOnClickListener {
            rechargeBalance.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeWechat.setImageResource(R.mipmap.recharge_checkbox_nor)
            rechargeAlipay.setImageResource(R.mipmap.recharge_checkbox)
            mPayType = "ZFB"
        }

        refreshLayout.setOnRefreshListener {
            refresh()
        }

        // Paging comes from the adapter's load-more module, so the refresh layout's own load-more
        // is turned off.
        refreshLayout.setEnableLoadMore(false)
        refresh()
        // The subscription must be active before a WX payment starts, or its WxPayEvent would not
        // reach onResultEvent.
        registerEvent()
        mViewModel.frontUser()
    }


    /**
     * A refresh page replaces the list, and any other page is appended after the items already
     * shown.
     */
    private fun setDataList(isRefresh: Boolean, item: List<Meal>) {
        if (isRefresh) {
            mSetMealAdapter.setList(item)
        } else {
            mSetMealAdapter.addData(item)
        }

        // When no package in the list is selected yet, data[0] of the whole adapter is selected; a
        // load-more page keeps the package already chosen.
        if (item.isNotEmpty()) {
            var selectData: Meal? = null
            for (k in mSetMealAdapter.data) {
                if (k.select) {
                    selectData = k
                }
            }

            if (selectData == null) {
                // item is non-empty, so after setList or addData the adapter holds at least one
                // element and data[0] exists.
                selectData = mSetMealAdapter.data[0]
                selectData.select = true
            }
            mSetMealAdapter.notifyDataSetChanged()
            selectData?.also {
                mViewModel.userCoupon(it.price)
            }
        }
    }

    private fun refresh() {
        // A refresh replaces the list, so nothing counts as shown yet.
        mViewModel.frontCombo(true, 0)
    }


    override fun onLoadMore() {
        // The offset is the number of packages already shown; with 20 loaded, this calls
        // frontCombo(false, 20).
        mViewModel.frontCombo(false, mSetMealAdapter.data.size)
    }



    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops WxPayEvent from being delivered to a destroyed activity.
        unregisterEvent()
        if (payAliDisposable != null && !payAliDisposable!!.isDisposed) {
            payAliDisposable?.dispose()
        }
    }

    /**
     * ThreadMode.MAIN makes the handler run on the main thread, where setResult and finish are
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WxPayEvent) {
        if (event.ok) {
            // The cast fails with ClassCastException if an ok event carries a bean that is not a
            // BaseResp.
            val baseResp = event.bean as BaseResp
            // Only errCode 0 counts as success; any other code leaves the screen open without a
            // message.
            if (baseResp.errCode == 0) {
                // 支付成功
                paySuccess()
            }
        }
    }

    /** 支付成功后 */
    fun paySuccess() {
        // The result is set before finish so that the calling screen receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }
}
