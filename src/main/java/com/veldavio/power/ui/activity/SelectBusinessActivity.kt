/*
 * Lists shops beside the battery code passed in the intent and lets the user pick one. initView
 * sets up a BusinessAdapter and starts the load through LoadDataCallback, which appends records as
 * they arrive. It also wires child clicks for navigation, contacting the shop and selection. The
 * selection is kept as the isSelect flag on the records themselves. convert reads that flag back
 * on every bind, and TuiClickListener reads it when tuiTv is pressed.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.businessList
import com.veldavio.power.mode.GlideRoundTransform
import com.veldavio.power.mode.bean.ShopListsBean.ResultDataBean.ShopListBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.MapUtil
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.reqContactBusiness

class SelectBusinessActivity : MyActivity() {
    override fun getLayoutId() = R.layout.activity_select_business

    override fun initView() {
        // The extra may be absent, and then the string template shows "null" after the label.
        val batteryCode = intent.getStringExtra("scan_batteryCode")
        findViewById<TextView>(R.id.batteryCodeTv).text = "电池编号: $batteryCode"
        findViewById<RecyclerView>(R.id.businessRecyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter starts with no rows; records only appear once the businessList callback adds
        // them.
        val businessAdapter = BusinessAdapter(null)
        findViewById<RecyclerView>(R.id.businessRecyclerView).adapter = businessAdapter
        loadData(businessAdapter)
        // Only the child views the adapter registers reach this listener, and each is told apart
        // by its view id.
        businessAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = businessAdapter.data?.get(position)
                when (view?.id) {
                    // Tapping either the distance or the address opens the navigation dialog for
                    // that shop's coordinates, converted to Float.
                    R.id.distanceTv, R.id.shop_address_tv -> MapUtil.navigationDialog(activity, bean?.lat?.toFloat(), bean?.lng?.toFloat())
                    R.id.phoneLl -> bean?.phone?.let { activity.reqContactBusiness(it) }

                    R.id.selectRb -> {
                        val data = businessAdapter.data
                        // Single selection is enforced by hand: the tapped row is set and every
                        // other row is cleared, so at most one record carries isSelect after any
                        // tap.
                        for (i in data.indices) {
                            if (i == position) {
                                data[position].isSelect = true
                            } else {
                                data[i].isSelect = false
                            }
                        }
                        // A full refresh is needed because the previously checked row can be
                        // anywhere in the list, and convert re-applies isChecked from isSelect.
                        businessAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // The listener shares this adapter, so it sees the selection made above.
        findViewById<TextView>(R.id.tuiTv).setOnClickListener(TuiClickListener(this, businessAdapter, batteryCode))
    }

    override fun initData() {
    }


    private fun loadData(businessAdapter: BusinessAdapter) {
        businessList(LoadDataCallback(businessAdapter))
    }

    class BusinessAdapter constructor(data: List<ShopListBean.RecordsBean>?) : BaseQuickAdapter<ShopListBean.RecordsBean, BaseViewHolder>(R.layout.select_business_item, data?.toMutableList()) {
        init {
            // Only these ids forward clicks to the item child click listener; other views in the
            // row do nothing.
            addChildClickViewIds(R.id.distanceTv, R.id.selectRb, R.id.shop_address_tv, R.id.phoneLl)
        }

        override fun convert(helper: BaseViewHolder, item: ShopListBean.RecordsBean) {
            val view = helper.itemView.findViewById<ImageView>(R.id.shopIv)
            // The user's own position comes from the coordinates stored under the LocationTool
            // keys and is read again for each bound row.
            val myLat = SpUtil.getFloat(LocationTool.LOCATION_LAT).toDouble()
            val myLng = SpUtil.getFloat(LocationTool.LOCATION_LON).toDouble()
            val myPoint = DPoint(myLat, myLng)
            val shopLat = item.lat
            val shopLng = item.lng
            val shopPoint = DPoint(shopLat, shopLng)
            // calculateLineDistance gives metres, and toInt truncates rather than rounds, so 2,750
            // m shows as "2km  >" and anything under 1,000 m as "0km  >".
            val distance = (CoordinateConverter.calculateLineDistance(myPoint, shopPoint) / 1000).toInt()
            helper.setText(R.id.distanceTv, "$distance" + "km  >")
            Glide.with(context).load(item.shopImg).transform(CenterCrop(), GlideRoundTransform(context, 5)).into(view)
            helper.setText(R.id.shop_address_tv, item.address)
            helper.setText(R.id.shopName, item.shopName)
            // The first five characters of each time are kept. For example, "09:00:00" and
            // "21:30:00" become "09:00~21:30". Each time string must have at least five
            // characters.
            helper.setText(R.id.yingyeshijianTV, item.startTime.substring(0, 5) + "~" + item.endTime.substring(0, 5))
            if (item.isStatus) {
                //营业中
                helper.setText(R.id.yingyeTv, "营业中")
                helper.setBackgroundResource(R.id.yingyeTv, R.drawable.yinye_bg)
            } else {
                helper.setText(R.id.yingyeTv, "休息")
                helper.setBackgroundResource(R.id.yingyeTv, R.drawable.xiuxi_bg)
            }
            // This is set on every bind because rows are recycled; otherwise a reused RadioButton
            // would keep the checked state of another shop.
            helper.getView<RadioButton>(R.id.selectRb).isChecked = item.isSelect

        }
    }

}
