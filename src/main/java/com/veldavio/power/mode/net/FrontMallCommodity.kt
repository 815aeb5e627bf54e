/*
 * Combines shop, comment and commodity details with two attribute lists, a coupon name and two
 * optional lists of other commodities.
 */
package com.veldavio.power.mode.net

data class FrontMallCommodity(
    val shopDetail: ShopDetail,
    val commentDetail: CommentDetail,
    val commodityDetail: CommodityDetail,
    var commodityAttributes: MutableList<CommodityAttributes>,
    var skuAttributes: MutableList<SkuAttributes>,
    val couponName: String,
    val recommendCommodities: MutableList<RecommendCommodity>?,
    val relatedCommodities: MutableList<RelatedCommodity>?
)
