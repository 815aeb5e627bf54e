/*
 * Loads the user's combo orders through the orderRecord request and lists them in
 * orderRecordRecyclerView through OrderRecordAdapter. Tapping a row opens OrderRecordInfoActivity
 * with that row's bean under ORDER_ITEM. The list stays hidden unless the request succeeds with a
 * non-empty list; otherwise emptyLl is shown. A failed status also shows the server's error
 * message as a toast. All work starts in initView, because initData is empty.
 */
package com.veldavio.power.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.intToStr
import com.veldavio.power.mode.bean.OrderRecordBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_order_record.*

import org.jetbrains.anko.startActivity

import retrofit2.Call

class OrderRecordActivity : MyActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_order_record
    }

    override fun initView() {
        orderRecordRecyclerView.layoutManager = LinearLayoutManager(this)
        // The request is asynchronous, so the layout manager is set first and the adapter is
        // attached later, in onSuccess.
        RetrofitClient.client().orderRecord()
            .enqueue(object : BaseRetrofitCallback<OrderRecordBean>() {
                override fun onSuccess(call: Call<OrderRecordBean>?, response: OrderRecordBean) {
                    if (response.isResultStatus) {
                        val resultData = response.resultData
                        // A null resultData, a null list and an empty list all fall through to the
                        // empty view.
                        if (resultData != null && resultData.comboOrderList != null && resultData.comboOrderList.size > 0) {
                            orderRecordRecyclerView.visibility = View.VISIBLE
                            val comboOrderList = resultData.comboOrderList
                            val adapter = OrderRecordAdapter(comboOrderList)
                            orderRecordRecyclerView.adapter = adapter
                            adapter.setOnItemClickListener { _, _, position ->
                                val bean = adapter.data[position]
                                startActivity<OrderRecordInfoActivity>(
                                    OrderRecordInfoActivity.ORDER_ITEM to bean
                                )
                            }
                        } else {
                            emptyLl.visibility = View.VISIBLE
                        }
                    } else {
                        emptyLl.visibility = View.VISIBLE
                        // A failed status shows both the empty view and the server's errorMessage.
                        toast(response.errorMessage)
                    }
                }
            })
    }

    override fun initData() {

    }

    /**
     * BaseQuickAdapter takes a MutableList, so the read-only list is copied with toMutableList.
     */
    class OrderRecordAdapter(data: List<OrderRecordBean.ResultDataBean.ComboOrderListBean>) :
        BaseQuickAdapter<OrderRecordBean.ResultDataBean.ComboOrderListBean, BaseViewHolder>(
            R.layout.order_record_item, data.toMutableList()
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: OrderRecordBean.ResultDataBean.ComboOrderListBean
        ) {
            // A null field renders as the text "null" in these templates.
            helper.setText(R.id.orderCodeTv, "订单编号: ${item.comboOrderNo}")
                .setText(R.id.compoTv, "套餐名称: ${item.comboName}")
                .setText(R.id.buyTimeTv, "购买时间: ${intToStr(item.createTime)}")
        }
    }

}
