package com.veldavio.power.mode.net

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 订单请求参数
 */
@Parcelize
data class OrderCommodityRequest (
    var commodityId: Int,
    var skuId: Int,
    var commodityQty: Int
) : Parcelable
