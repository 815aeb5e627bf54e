package com.veldavio.power.mode.net

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 订单前置页面数据
 */
@Parcelize
data class OrderFront(
    var addressId: Int = -1,
    var shops: List<OrderShop>
) : Parcelable
