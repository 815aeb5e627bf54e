/*
 * Extension functions that prepare data-layer objects for display. The two appointment conversions
 * fill the appointment's shop with a distance, an appointment flag and fields copied from the
 * matching FrontShop; transformAppointment also derives a countdown and validity. Other helpers
 * pick an SOS number, read the FrontShop kept as a marker view's tag, and style a marker view by
 * stock.
 */
package com.veldavio.power.ext

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.daltatia.robot.base.ext.TimeUtil
import com.daltatia.robot.base.ext.ViewUtil
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.net.bean.response.FrontSos
import com.veldavio.power.R
import com.veldavio.power.model.Sos

/**
 * data层的预约商户转为表现层需要的样子
 */
fun AppointmentInfo.transformAppointment(
        originalShop: FrontShop,
        lastLatLng: LatLng?
) {
    //有效时间计算
    val countDownTime: Long =
            if (this.appoTime.isNotEmpty()) {
                // Items of appoTime are joined with single spaces and trimmed into one string for
                // TimeUtil.formatTime.
                var timeStr = ""
                for (item in this.appoTime) {
                    timeStr += " $item"
                }
                // Parsed time plus 900_000 ms (15 minutes) minus now, divided by 1000, gives the
                // seconds left; booked 5 minutes ago gives 600.
                val appoTime = TimeUtil.formatTime(timeStr.trim())
                (appoTime + 900_000 - TimeUtil.getCurrentTimeMillis()) / 1000
            } else {
                900
            }
    //倒计时在有效范围内则沿用，否则重置并标记为失效
    if (countDownTime in 1..900) {
        this.countDownTime = countDownTime
    } else {
        this.countDownTime = 900
        this.status = false
    }
    //判断距离
    val distance = AMapUtils.calculateLineDistance(
            lastLatLng, LatLng(shop.lat, shop.lng)//计算两点的直线距离
    )
    // calculateLineDistance gives the straight-line distance in metres as a Float, stored on the
    // shop as a Double.
    shop.distance = distance.toDouble()
    //通过预约转过来的一个标识
    shop.appointment = true
    //应有同一个商户，有些字段在预约时是不存在的，这就需要赋值
    shop.status = originalShop.status
    shop.busHours = originalShop.busHours
    shop.startTimeStr = originalShop.startTimeStr
    shop.endTimeStr = originalShop.endTimeStr
}

/**
 * data层的预约商户转为表现层需要的样子
 */
fun AppointmentInfo.transformAppointmentDel(
        originalShop: FrontShop,
        lastLatLng: LatLng?
) {
    //判断距离
    val distance = AMapUtils.calculateLineDistance(
            lastLatLng, LatLng(shop.lat, shop.lng)//计算两点的直线距离
    )
    // Same copying as transformAppointment, but clears the appointment flag and leaves
    // countDownTime and status untouched.
    shop.distance = distance.toDouble()
    //通过预约转过来的一个标识
    shop.appointment = false
    //应有同一个商户，有些字段在预约时是不存在的，这就需要赋值
    shop.status = originalShop.status
    shop.busHours = originalShop.busHours
    shop.startTimeStr = originalShop.startTimeStr
    shop.endTimeStr = originalShop.endTimeStr
}

/**
 * 救援电话转换
 */
fun Sos.transformSos(sos: FrontSos): String {
    // The when has no else branch, so it must cover every Sos value; a new value needs its own
    // branch here.
    return when (this) {
        Sos.AL -> sos.al
        Sos.ER -> sos.er
        Sos.PH -> sos.phone
        Sos.TR -> sos.traffictelephone
    }
}

fun Marker.markerToShop(): FrontShop? {
    // Yields null when the marker's object is not a View or that view's tag is not a FrontShop.
    return (this.getObject() as? View)?.tag as? FrontShop
}

/**
 * markerView设置FrontShop
 */
fun View.setMarkerFrontShop(
        shop: FrontShop,
        useBatterySku: String?
) {
    val skuList = shop.skuList
    val markerImage: ImageView = findViewById(R.id.image)
    val markerNum: TextView = findViewById(R.id.tvNum)
    val markerLayout: RelativeLayout = findViewById(R.id.markerLayout)
    // A shop with no SKUs shows the no-stock icon with the count layout hidden.
    if (skuList.isNotEmpty()) {
        markerImage.setImageResource(R.mipmap.map_address_has)
        ViewUtil.setVisible(markerLayout)
        //通过useBatterySku 是否包含电池型号
        if (useBatterySku != null) {
            //先判断是否支持对应的电池型号
            var skuIndex = -1
            // The loop does not stop at a match, so with duplicate skuName entries the last one
            // wins.
            for (item in skuList.withIndex()) {
                if (item.value.skuName == useBatterySku) {
                    skuIndex = item.index
                }
            }
            //支持才走以下逻辑
            if (skuIndex >= 0) {
                val sku = skuList[skuIndex]
                // A supported SKU with zero stock is shown the same way as an unsupported one.
                if (sku.num > 0) {
                    markerNum.text = "${sku.num}"
                } else {
                    markerImage.setImageResource(R.mipmap.map_address_no)
                    ViewUtil.setGone(markerLayout)
                }
            } else {
                markerImage.setImageResource(R.mipmap.map_address_no)
                ViewUtil.setGone(markerLayout)
            }
        } else {
            //未指定电池型号时合并所有电池数量
            var sumNum = 0
            skuList.forEach {
                sumNum += it.num
            }
            markerNum.text = "$sumNum"
        }
    } else {
        markerImage.setImageResource(R.mipmap.map_address_no)
        ViewUtil.setGone(markerLayout)
    }
}
