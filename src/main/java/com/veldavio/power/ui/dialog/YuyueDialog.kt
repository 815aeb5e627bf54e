/*
 * A bottom popup that presents one shop record: its distance from the last stored location, its
 * image, address, opening hours, open status and a three-column grid of its SKUs. The selection
 * state lives in the isSelect flag of each SKU object. The grid click writes that flag, and the
 * booking button reads it back from item.skuList to choose the SKU name. Tapping the distance or
 * the address opens map navigation, and the phone row contacts the shop.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.veldavio.power.R
import com.veldavio.power.appointment
import com.veldavio.power.reqContactBusiness
import com.veldavio.power.mode.GlideRoundTransform
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.MapUtil
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.adapter.GuigeApapter

class YuyueDialog(context: Context, val activity:FragmentActivity,val item: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_map_yuyue
    }

    override fun onCreate() {
        super.onCreate()
        val shopIv = findViewById<ImageView>(R.id.shopIv)

        // The last location is stored as Float and widened to Double here, so the start point
        // carries only float precision.
        val clat = SpUtil.getFloat(LocationTool.LOCATION_LAT).toDouble()
        val clon =    SpUtil.getFloat(LocationTool.LOCATION_LON).toDouble()
        val startP =   DPoint(clat, clon)
        val endP = DPoint(item.lat, item.lng)
        val distance = CoordinateConverter.calculateLineDistance(startP, endP)
        val distanceTv = findViewById<TextView>(R.id.distanceTv)
        // Integer truncation of metres over 1000, e.g. 2750 m gives 2.75 and shows "2km  >", so
        // anything under one kilometre shows 0km.
        distanceTv.text = (distance/1000).toInt().toString() + "km  >"
        Glide.with(context).load(item.shopImg).transform(CenterCrop(), GlideRoundTransform(context, 5)).into(shopIv)
        val shopAddressTv = findViewById<TextView>(R.id.shop_address_tv)
        val shopNameTv = findViewById<TextView>(R.id.shopName)
        val timeTv = findViewById<TextView>(R.id.timeTv)
        shopAddressTv.text = item.address
        shopNameTv.text = item.shopName
        // Both times must have at least five characters; e.g. "09:00:00" and "21:30:00" give
        // "09:00~21:30".
        timeTv.text = item.startTime.substring(0,5) + "~" + item.endTime.substring(0,5)
        val guigeRecyclerView = findViewById<RecyclerView>(R.id.guigeRecyclerView)
        guigeRecyclerView.layoutManager = GridLayoutManager(context,3)
        val skuList = item.skuList
        val guigeApapter = GuigeApapter(R.layout.business_list_item_guige_item, skuList)
        guigeRecyclerView.adapter = guigeApapter
        // Only the tapped spec stays selected
        guigeApapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until item.skuList.size) {
                // For a tap at position 1 in a list of three, the flags become false, true, false,
                // so a later tap clears the earlier choice.
                guigeApapter.data[i].isSelect = i == position
            }
            // The whole grid is redrawn because both the previously selected cell and the new one
            // change appearance.
            guigeApapter.notifyDataSetChanged()
        }
        val yingyeTv = findViewById<TextView>(R.id.yingyeTv)
        if (item.isStatus) {
            yingyeTv.text = "营业中"
            yingyeTv.setBackgroundResource(R.drawable.yinye_bg)
        } else {
            yingyeTv.text = "休息"
            yingyeTv.setBackgroundResource(R.drawable.xiuxi_bg)
        }


        findViewById<TextView>(R.id.distanceTv).setOnClickListener{
            // The distance label and the address label lead to the same navigation dialog, with
            // the coordinates narrowed to Float.
            MapUtil.navigationDialog(activity,item.lat.toFloat(),item.lng.toFloat())

        }

        findViewById<TextView>(R.id.shop_address_tv).setOnClickListener {
            MapUtil.navigationDialog(activity,item.lat.toFloat(),item.lng.toFloat())

        }
        findViewById<LinearLayout>(R.id.yuyueLl).setOnClickListener {
            var isSelect = false
            var guigeName = ""
            // This scans every SKU and keeps the name of the last selected one; with the
            // single-select grid above, that is the one tapped.
            for (s in item.skuList) {
                if (s.isSelect) {
                    isSelect = s.isSelect
                    guigeName = s.skuName
                }
            }
            if(isSelect){
                // Only the hour of endTimeStr is passed on, e.g. "21:30" gives 21; a part before
                // the colon that is not a number throws NumberFormatException.
                activity.appointment(item.shopId,guigeName,item.endTimeStr.split(":")[0].toInt(),item)
            }else{
                ToastUtils.show("请先选择规格")
            }


        }


        findViewById<LinearLayout>(R.id.phoneLl).setOnClickListener {
            // When the shop has no phone number, the tap does nothing.
            item.phone?.let { activity.reqContactBusiness(it) }
        }


    }

}
