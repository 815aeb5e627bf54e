/*
 * Lists coupons in one RecyclerView in one of two modes picked by the "is_me" intent extra. With 1
 * or 2 it loads the user's own coupons through userCoupon, optionally keeping only type "1" or
 * type "2"; any other value loads claimable coupons through coupon and claims one on tap through
 * collar. onResume builds a fresh adapter and sends a new request each time, so the list reloads
 * whenever the screen returns. In mode 1 a chosen coupon goes back to the caller as an activity
 * result through backPay. In mode 2 a tap leads to deposit, insurance or package purchase,
 * depending on stored amounts.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.R
import com.veldavio.power.mode.bean.CollarCouponBean
import com.veldavio.power.mode.bean.CouponResponse
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.Pager
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.toDeposit
import com.veldavio.power.toInsurance
import com.veldavio.power.ui.adapter.CollarCouponAdapter
import com.veldavio.power.ui.adapter.CouponAdapter
import java.io.Serializable
import java.util.stream.Collectors
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Call

class CouponActivity : MyActivity() {

    /**
     * Mode read from "is_me": 1 and 2 show the user's own coupons, and any other value, including
     * the default -1, shows claimable coupons.
     */
    private var isMe = -1
    /**
     * Order amount from "pay_money". Mode 1 parses it to Float to test it against a coupon's
     * threshold.
     */
    var selectPrice: String? = null
    var couponAdapter: CouponAdapter? = null

    var adapter: CollarCouponAdapter? = null
    /**
     * When "manjuan" is true, it filters the owned list to type "1" and dijuan is not checked.
     */
    var ismanJuan: Boolean? = null
    var isdiJuan: Boolean? = null

    companion object {
        /**
         * Extra key under which backPay stores the chosen couponEntity in the result intent.
         */
        public const val FRONTUSERCOUPON_ITEM = "frontUserCoupon_item"
    }

    override fun getLayoutId() = R.layout.activity_coupon

    override fun initView() {
        isMe = intent.getIntExtra("is_me", -1)
        selectPrice = intent.getStringExtra("pay_money")
        ismanJuan = intent.getBooleanExtra("manjuan", false)
        isdiJuan = intent.getBooleanExtra("dijuan", false)
        // Only the owned-coupon modes change the title; the claimable mode keeps the existing one.
        if (isMe == 1 || isMe == 2) {
            title = "我的优惠券"
        }
        val couponRecyclerView = findViewById<RecyclerView>(R.id.couponRecyclerView)
        // Only the layout manager is set here. onResume attaches the adapter, because the adapter
        // type depends on isMe.
        couponRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Fills the CollarCouponAdapter built in onResume. If adapter is still null, the safe call
     * skips setNewData and the list stays empty.
     */
    private fun getData() {
        RetrofitClient.client().coupon(20, 1)
            .enqueue(object : BaseRetrofitCallback<CouponResponse>() {
                override fun onSuccess(call: Call<CouponResponse>?, response: CouponResponse?) {
                    Log.e("OkHttpClient", response.toString())
                    if (response?.isResultStatus!!) { //正常返回
                        val resultData = response.resultData
                        val page = resultData.page
                        val records = page.records
                        // A null or empty record list shows emptyLl and leaves the recycler's
                        // visibility as the layout set it.
                        if (records != null && records.size > 0) {
                            findViewById<RecyclerView>(R.id.couponRecyclerView).visibility = View.VISIBLE
                            adapter?.setNewData(records)
                        } else {
                            findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Claimable-coupon mode: it rebuilds the adapter and requests data. getData must come
        // after the adapter is assigned.
        if (isMe != 1 && isMe != 2) {
            adapter = CollarCouponAdapter(
                R.layout.item_collar_coupon,
                null,
                object : CollarCouponAdapter.CollarClickListener {
                    override fun CollarClickListener(item: CouponResponse.ResultDataBean.PageBean.RecordsBean) {
                        // New-user coupons are blocked only when the stored isNewUser is 0. For
                        // example, isNewUser 0 on such a coupon shows a toast and sends no
                        // request, while isNewUser 1 claims it.
                        var isNewUser = SpUtil.getInt("isNewUser")
                        if (item.isIsNewUser()) {
                            if (isNewUser == 0) {
                                Toast.makeText(this@CouponActivity, "新用户专属优惠劵", Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                Log.e("TAG", "=========点击了=======")
                                collar(item.couponId)
                            }
                        } else {
                            collar(item.couponId)
                        }
                    }
                })
            findViewById<RecyclerView>(R.id.couponRecyclerView).adapter = adapter
            getData()
        } else {
            couponAdapter =
                CouponAdapter(R.layout.item_coupon, null)
            val couponRecyclerView = findViewById<RecyclerView>(R.id.couponRecyclerView)
            couponRecyclerView.adapter = couponAdapter
            // position indexes couponAdapter.data, which holds the list last passed to setNewData,
            // so filtered positions match what is shown.
            couponAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val frontUserCoupon = couponAdapter?.data?.get(position)
                // Only taps on the useTv child act; other child clicks are ignored.
                if (view.id == R.id.useTv) {
                    when (isMe) {
                        1 -> {
                            val couponEntity = frontUserCoupon!!.couponEntity
                            // A meetMoney of 0.0 means the order must reach the coupon's money;
                            // otherwise it must reach meetMoney. With pay_money "50": money 10 and
                            // meetMoney 0.0 gives 50 ≥ 10, so backPay runs; meetMoney 100 gives 50
                            // < 100, so a toast shows.
                            if (couponEntity.meetMoney == 0.0) {
                                Log.e("OkHttpClient", "===============meetMoney===========")
                                if (selectPrice!!.toFloat() >= couponEntity.money) {
                                    backPay(frontUserCoupon)
                                } else {
                                    toast("订单金额不能小于" + couponEntity.money.toString() + "元")
                                }
                            } else {
                                Log.e(
                                    "OkHttpClient",
                                    "selectPrice====$selectPrice" + "couponEntity=====$couponEntity"
                                )
                                if (selectPrice!!.toFloat() >= couponEntity.meetMoney) {
                                    backPay(frontUserCoupon)
                                } else {
                                    toast("订单金额不能小于" + couponEntity.meetMoney.toString() + "元")
                                }
                            }
                        }
                        2 -> {
                            // With user_special ≤ 0, a user_pledge ≤ 0 goes to the deposit flow
                            // and a positive one goes to PurchasePackageActivity. With
                            // user_special > 0, user_insurance ≤ 0 goes to the insurance flow and
                            // a positive one goes to PurchasePackageActivity.
                            if (SpUtil.getFloat("user_special") <= 0) {
                                if (SpUtil.getFloat("user_pledge") <= 0) {
                                    activity.toDeposit()
                                } else {
                                    AnkoInternals.internalStartActivity(
                                        this@CouponActivity,
                                        PurchasePackageActivity::class.java,
                                        arrayOf()
                                    )
                                }
                            } else {
                                if (SpUtil.getFloat("user_insurance") <= 0) {
                                    activity.toInsurance()
                                } else {
                                    AnkoInternals.internalStartActivity(
                                        this@CouponActivity,
                                        PurchasePackageActivity::class.java,
                                        arrayOf()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Loads the user's own coupons. The callback filters them by type before handing them
            // to couponAdapter.
            RetrofitClient.client()
                .userCoupon(20, 1)
                .enqueue(object :
                    BaseRetrofitCallback<BaseResult<Pager<FrontUserCoupon>>>() {
                    override fun onSuccess(
                        call: Call<BaseResult<Pager<FrontUserCoupon>>>?,
                        response: BaseResult<Pager<FrontUserCoupon>>?
                    ) {
                        if (response?.resultStatus!!) { //正常返回
                            var records = response.resultData?.records
                            if (records != null && records.size > 0) {
                                findViewById<RecyclerView>(R.id.couponRecyclerView).visibility = View.VISIBLE
                                // Filters by couponEntity.type: manjuan keeps "1", dijuan keeps
                                // "2", and with neither flag every record is kept. The filtered
                                // list can be empty while the recycler stays visible.
                                if (ismanJuan!!) {
                                    records =
                                        records
                                            .stream()
                                            .filter { t: FrontUserCoupon ->
                                                "1" == t.couponEntity.type
                                            }
                                            .collect(Collectors.toList())
                                } else if (isdiJuan!!) {
                                    records =
                                        records
                                            .stream()
                                            .filter { t: FrontUserCoupon ->
                                                "2" == t.couponEntity.type
                                            }
                                            .collect(Collectors.toList())
                                }
                                // Replaces the adapter's data with the filtered list, which
                                // becomes the source for the positions in the click listener.
                                couponAdapter?.setNewData(records)
                            } else {
                                findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                            }
                        }
                    }
                })
        }
    }

    /**
     * Claims a coupon by id, sent as a string. On a successful status it toasts resultData's text;
     * otherwise it toasts errorMessage. The list is not reloaded afterwards.
     */
    private fun collar(couponId: Int) {
        RetrofitClient.client().collarCoupon(couponId.toString())
            .enqueue(object : BaseRetrofitCallback<CollarCouponBean>() {
                override fun onSuccess(call: Call<CollarCouponBean>?, response: CollarCouponBean?) {
                    Log.e("OkHttpClient", response.toString())
                    if (response!!.isResultStatus) { //正常返回
                        Toast.makeText(
                            this@CouponActivity,
                            response.resultData.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this@CouponActivity,
                            response.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            })
    }

    override fun initData() {

    }

    /**
     * Hands the chosen coupon's couponEntity back as a Serializable under FRONTUSERCOUPON_ITEM
     * with RESULT_OK, then closes. The caller reads it in its result callback.
     */
    private fun backPay(frontUserCoupon: FrontUserCoupon) {
        val intent = Intent()
        intent.putExtra(FRONTUSERCOUPON_ITEM, frontUserCoupon.couponEntity as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
