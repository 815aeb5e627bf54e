/*
 * Generic immutable holder: shopList takes a caller-chosen type T, and only the two sku strings
 * may be null.
 */
package com.daltatia.robot.data.net.bean.response

data class MapModel<T>(
    val shopList: T,
    val appoTime: List<Int>,
    val appoShopId: Int,
    val batterySku: String?,
    val usebatterySku: String?,
)
