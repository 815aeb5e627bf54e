/*
 * Immutable commodity summary where only praiseRate is fractional; the prices and counts are all
 * whole Int values.
 */
package com.veldavio.power.mode.net

data class RelatedCommodity(
    val commodityId: Int,
    val commodityName: String,
    val commodityPicture: String,
    val flashSalePrice: Int,
    val groupBuyingPrice: Int,
    val praiseRate: Double,
    val saleNum: Int,
    val salePrice: Int
)
