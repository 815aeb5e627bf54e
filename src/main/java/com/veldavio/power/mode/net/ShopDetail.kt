/*
 * Holds a shop's profile fields; levelIcon, fansNum and saleNum are untyped Any values.
 */
package com.veldavio.power.mode.net

data class ShopDetail(
    val shopId: Int,
    val shopName: String?,
    val shopIcon: String?,
    val shopType: String?,
    val levelIcon: Any,
    val levelStar: Int,
    val fansNum: Any,
    val saleNum: Any,
    val praiseRate: Int,
    val imId: Int
)
