package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**立即购买网络请求实体
 * @param shopId 商铺ID
 * @param commodities 商品实体集合*/
@Parcelize
data class OrderShop(var shopId:Int,var commodities:MutableList<OrderCommodityRequest>):
    Parcelable
