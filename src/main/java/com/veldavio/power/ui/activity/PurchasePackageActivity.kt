/*
 * Shows a list of purchasable packages fetched from the server and sends the chosen one to a
 * payment screen. initView requests the records and builds a PackageAdapter whose click handler
 * keeps a single record flagged isSelect. It also wires the buy button, which reads that flag back
 * from the adapter's data, so the adapter field is the state the two handlers share. Stored values
 * in SpUtil decide which checks apply, and the record's isStages picks one of two payment screens.
 * Both are started with request code 100, and an OK result under that code closes this screen.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldavio.power.R
import com.veldavio.power.mode.bean.BuyComboBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.adapter.PackageAdapter
import kotlinx.android.synthetic.main.activity_purchase_package.*
import java.io.Serializable
import retrofit2.Call

class PurchasePackageActivity : MyActivity() {

    /**
     * Stays null until the request succeeds, so a buy click before then finds no selection and
     * shows the choose-a-package toast.
     */
    var packageAdapter: PackageAdapter? = null

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_package
    }

    override fun initView() {
        RetrofitClient.client().combo(100, 1).enqueue(object : BaseRetrofitCallback<BuyComboBean>() {
            override fun onSuccess(call: Call<BuyComboBean?>, response: BuyComboBean?) {
                packageRecyclerView.layoutManager = LinearLayoutManager(mContext)
                // If the response or its records are null, the adapter stays null and the list is
                // left empty.
                packageAdapter = response?.resultData?.records?.let { PackageAdapter(R.layout.package_item, it) }
                packageAdapter?.setOnItemClickListener { _, _, position ->
                    // Only the clicked package stays selected
                    packageAdapter?.data?.indices!!.forEach {
                        // Clears every other flag, so the buy loop below can never find more than
                        // one selected record.
                        if (it == position) {
                            packageAdapter!!.data[position].isSelect = true
                        } else {
                            packageAdapter!!.data[it].isSelect = false
                        }
                    }
                    packageAdapter?.notifyDataSetChanged()
                }
                packageRecyclerView.adapter = packageAdapter

            }
        })


        /**
         * 点击购买
         */
        buyButton.setOnClickListener {
            var packageSelect = false
            var payMoney = "" //支付金额
            var payComboId = ""  //所选套餐id
            var payValidity = "" //有效期
            // Keeps the whole selected record, because the instalment screen receives it rather
            // than the separate price and id strings.
            var savePalmBean: BuyComboBean.ResultDataBean.RecordsBean? = null

            // 遍历循环
            packageAdapter?.data?.forEach {
                if (it.isSelect) {
                    packageSelect = true
                    payMoney = "${it.price}"
                    payComboId = "${it.comboId}"
                    payValidity = "${it.validity}"
                    savePalmBean = it
                }
            }

            // When user_special is above zero, user_insurance must also be positive, and the
            // pledge checks further down are skipped.
            if (SpUtil.getFloat("user_special") > 0f ) {
                if (SpUtil.getFloat("user_insurance") > 0) {
                    if (packageSelect) {
                        // The explicit cast is needed because savePalmBean is a local var assigned
                        // inside the forEach lambda, so Kotlin cannot smart-cast it.
                        if (savePalmBean!=null && (savePalmBean as BuyComboBean.ResultDataBean.RecordsBean).isStages == 1) {
                            // 跳转到分期支付Activity
                            val intent = Intent(this, PayPackageActivity::class.java)
                            intent.putExtra("pay_money", payMoney)
                            intent.putExtra("pay_setting_id", payComboId)
                            intent.putExtra("pay_item", savePalmBean as Serializable)
                            // Request code 100 is what onActivityResult checks before closing this
                            // screen.
                            startActivityForResult(intent, 100)
                        } else {
                            // 跳转到支付Activity
                            val intent = Intent(this, PayActivity::class.java)
                            intent.putExtra("pay_money", payMoney)
                            intent.putExtra("pay_setting_id", payComboId)
                            // Only PayActivity gets pay_source and select_validity, while
                            // PayPackageActivity gets the record itself.
                            intent.putExtra("pay_source", 1)
                            intent.putExtra("select_validity", payValidity)
                            startActivityForResult(intent, 100)
                        }

                    } else {
                        toast("请选择套餐")
                    }
                } else {
                    // Shown whether or not a package is selected, since the insurance check comes
                    // before the selection check.
                    Toast.makeText(mContext, "未缴纳保险", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (packageSelect) {
                    // A pledge above 499 allows only a price of exactly 500, and a pledge of 499
                    // or less forbids exactly 500. For example, pledge 500 with price 300 hits the
                    // first toast, and pledge 200 with price 500 hits the second.
                    if (SpUtil.getFloat("user_pledge") > 499f && payMoney.toFloat() != 500f ){
                        toast("该押金仅限购买车加电套餐")
                    } else if (SpUtil.getFloat("user_pledge") <= 499f && payMoney.toFloat() == 500f ) {
                        toast("该押金无法限购买车加电套餐")
                    } else {
                        if (savePalmBean!=null && (savePalmBean as BuyComboBean.ResultDataBean.RecordsBean).isStages == 1) {
                            // 跳转到分期支付Activity
                            val intent = Intent(this, PayPackageActivity::class.java)
                            intent.putExtra("pay_money", payMoney)
                            intent.putExtra("pay_setting_id", payComboId)
                            intent.putExtra("pay_item", savePalmBean as Serializable)
                            startActivityForResult(intent, 100)
                        } else {
                            // 跳转到支付Activity
                            val intent = Intent(this, PayActivity::class.java)
                            intent.putExtra("pay_money", payMoney)
                            intent.putExtra("pay_setting_id", payComboId)
                            intent.putExtra("pay_source", 1)
                            intent.putExtra("select_validity", payValidity)
                            startActivityForResult(intent, 100)
                        }
                    }
                } else {
                    toast("请选择套餐")
                }
            }

        }
    }

    /**
     * Closes the screen only when a payment screen started with code 100 returns RESULT_OK. Any
     * other result leaves the list open for another try.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 关闭整个页面
            finish()
        }
    }

}
