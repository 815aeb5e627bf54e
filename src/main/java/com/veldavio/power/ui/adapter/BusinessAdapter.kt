/*
 * Binds each shop record to a list row: distance from the last saved location, rounded image,
 * address, name, hours, an open or resting badge, and a nested three-column grid of the shop's sku
 * items. The grid gets a new GuigeApapter on every bind, so sku selection is kept in the items'
 * isSelect flags, not in the adapter. Whether the selection panel shows depends on the record's
 * isSelect flag and on the unfold value fixed at construction.
 */
package com.veldavio.power.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.mode.GlideRoundTransform
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.sp.SpUtil

class BusinessAdapter(layoutResId: Int, data: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>,val unfold:Boolean) :
    BaseQuickAdapter<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean, BaseViewHolder>(layoutResId, data.toMutableList()) {
    init {
        // Registers these child views so their taps reach the child click listener the caller
        // sets, instead of the row click.
        addChildClickViewIds(R.id.distanceTv, R.id.shop_address_tv, R.id.yuyueLl, R.id.phoneLl)
    }

    override fun convert(helper: BaseViewHolder, item: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean) {
        val imageView = helper.itemView.findViewById<ImageView>(R.id.shopIv)
        val lat = SpUtil.getFloat(LocationTool.LOCATION_LAT).toDouble()
        val lon = SpUtil.getFloat(LocationTool.LOCATION_LON).toDouble()
        val dPoint = DPoint(lat, lon)
        // calculateLineDistance gives metres; dividing by 1000 and calling toInt truncates to
        // whole kilometres, so 2750 m shows as 2km.
        val distance = (CoordinateConverter.calculateLineDistance(dPoint, DPoint(item.lat, item.lng))
            / 1000).toInt()
        helper.setText(R.id.distanceTv, "${distance}km  >")
        Glide.with(context)
            .load(item.shopImg)
            .transform(CenterCrop(), GlideRoundTransform(context,5))
            .into(imageView)
        helper.setText(R.id.shop_address_tv, item.address)
        helper.setText(R.id.shopName, item.shopName)
        // Keeps the first five characters of the start and end times, joined by a tilde.
        helper.setText(R.id.bussiness_time, "${item.startTime.substring(0, 5)}~${item.endTime.substring(0, 5)}")
        val guigeRecyclerView = helper.itemView.findViewById<RecyclerView>(R.id.guigeRecyclerView)
        guigeRecyclerView.run {
            layoutManager = GridLayoutManager(context, 3) //布局管理器
        }
        val apapter = GuigeApapter(R.layout.business_list_item_guige_item, item.skuList)
        guigeRecyclerView.adapter = apapter
        apapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Marks only the tapped sku as selected and clears the rest, so one sku per shop
                // is chosen at a time.
                for (index in 0 until item.skuList.size){
                    apapter.data[index].isSelect = index == position
                }
                apapter.notifyDataSetChanged()
            }
        })
        if (item.isStatus) {
            helper.setText(R.id.yingyeTv, "营业中")
            helper.setBackgroundResource(R.id.yingyeTv, R.drawable.yinye_bg)
        } else {
            helper.setText(R.id.yingyeTv, "休息")
            helper.setBackgroundResource(R.id.yingyeTv, R.drawable.xiuxi_bg)
        }
        // The panel shows when the shop is selected and has at least one sku, or always when
        // unfold is true. Otherwise it is hidden, which also resets a recycled row.
        if ((item.isSelect && item.skuList != null && item.skuList.size > 0)||unfold) {
            helper.setGone(R.id.selectLl, false)
        } else {
            helper.setGone(R.id.selectLl, true)
        }
    }
}
