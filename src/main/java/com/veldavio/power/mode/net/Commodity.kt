/*
 * Holds one commodity record as a data class, so equality, hashCode, copy and toString follow the
 * constructor values; fields typed Any accept a value of any type, and commodityAttributes may be
 * null rather than empty.
 */
package com.veldavio.power.mode.net

data class Commodity(
    val collectNum: Int,
    val commodityId: Int,
    val commodityIntegral: Any,
    val commodityName: String,
    val commodityPicture: String,
    val commodityType: String,
    val fansNum: Any,
    val flashSalePrice: Any,
    val giveCoin: Int,
    val groupBuyingPrice: Any,
    val liveStatus: Any,
    val praiseRate: Any,
    val saleIntegral: Int,
    val saleNum: Any,
    val salePrice: Int,
    val shopId: Int,
    val shopName: Any,
    val shopType: String,
    val commodityAttributes: List<CommodityAttributes>?
)
