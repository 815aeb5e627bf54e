/*
 * Holds an order's full detail: its goods, delivery address, order detail and packages, parcelable
 * so it can be passed between screens.
 */
package com.daltatia.robot.data.net.bean.response.mall

import android.os.Parcelable

import com.veldavio.power.mode.net.MallAddress
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize requires each property type, including list elements, to be parcelable as well.
 */
@Parcelize
data class OrderInfoBean(
    val commodities: List<CommoditiesBean>,
    val orderAddress: MallAddress,
    val orderDetail: OrderDetail,
    val packages: List<PackagesBean>
) : Parcelable {
    /**
     * Each row of goods; the two attribute fields may be null, and Parcelize writes the fields
     * itself, so there is no manual order to keep.
     */
    @Parcelize
    class CommoditiesBean(
        @JvmField val commodityPicture: String,
        @JvmField val commodityName: String,
        @JvmField val attributes: String?,
        @JvmField val attributesCombination: String?,
        @JvmField val commodityPrice: Int,
        @JvmField val commodityQty: Int
    ) : Parcelable
}
