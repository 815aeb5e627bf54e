/*
 * Shows one combo order handed over by OrderRecordActivity. The header fields are filled straight
 * from the ComboOrderListBean extra. Its userComboId is then sent to orderInfo, which loads the
 * electricity orders made under that combo into recordRecyclerView. The screen must be started
 * with ORDER_ITEM holding a ComboOrderListBean; a missing or wrongly typed extra throws at the
 * non-null cast. A null or empty list from the server shows emptyLl instead.
 */
package com.veldavio.power.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.intToStr
import com.veldavio.power.mode.bean.OrderRecordBean
import com.veldavio.power.mode.bean.OrderRecordInfoBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_order_record_info.*

import retrofit2.Call

class OrderRecordInfoActivity : MyActivity() {

    companion object {
        /**
         * Extra key shared with OrderRecordActivity, which puts the tapped bean under it.
         */
        const val ORDER_ITEM = "order_item"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_record_info
    }

    override fun initView() {
        val bean =
            intent.getSerializableExtra(ORDER_ITEM) as OrderRecordBean.ResultDataBean.ComboOrderListBean

        // These header values come from the passed bean, not from the network, so they show before
        // the request returns.
        recordTv1.text = bean.comboName
        recordTv2.text = bean.comboOrderNo
        recordTv3.text = intToStr(bean.createTime)

        recordRecyclerView.layoutManager = LinearLayoutManager(this)
        // userComboId is passed to orderInfo as text.
        RetrofitClient.client().orderInfo(bean.userComboId.toString())
            .enqueue(object : BaseRetrofitCallback<OrderRecordInfoBean>() {
                override fun onSuccess(call: Call<OrderRecordInfoBean>?, response: OrderRecordInfoBean?) {
                    // A null response throws here. A false status leaves both the list and the
                    // empty view hidden. A success without resultData shows the empty view.
                    if (response?.isResultStatus!!) {
                        val resultData = response.resultData
                        val electricityOrderList = resultData?.electricityOrderList
                        // The list is only made visible when there is at least one entry.
                        if (electricityOrderList != null && electricityOrderList.size > 0) {
                            recordRecyclerView.visibility = View.VISIBLE
                            // Unlike OrderRecordAdapter, this adapter receives its row layout id
                            // from the caller.
                            val adapter = RecordInfoAdapter(R.layout.order_record_info_item, electricityOrderList)
                            recordRecyclerView.adapter = adapter
                        } else {
                            emptyLl.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Adapter for the electricity orders. It copies the list into a MutableList for
     * BaseQuickAdapter and fills each row with the battery code, shop name and time.
     */
    class RecordInfoAdapter(layoutResId: Int, data: List<OrderRecordInfoBean.ResultDataBean.ElectricityOrderListBean>) :
        BaseQuickAdapter<OrderRecordInfoBean.ResultDataBean.ElectricityOrderListBean, BaseViewHolder>(
            layoutResId,
            data.toMutableList()
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: OrderRecordInfoBean.ResultDataBean.ElectricityOrderListBean
        ) {
            helper.setText(R.id.itemTv1, "电池ID: ${item.newBatteryCode}")
                .setText(R.id.itemTv2, "租换地点: ${item.shopName}")
                .setText(R.id.itemTv3, "租换时间: ${intToStr(item.createTime)}")
        }
    }

    override fun initData() {

    }
}
