/*
 * Generic holder whose shop list type T is chosen by the caller.
 */
package com.veldavio.power.mode.net

data class MapModel<T>(
    val shopList: T,
    val appoTime: List<Int>,//预约时间
    val appoShopId: Int,//上次预约的点
    val batterySku: String?,//本点电池
   val usebatterySku: String?//可用电池
)
