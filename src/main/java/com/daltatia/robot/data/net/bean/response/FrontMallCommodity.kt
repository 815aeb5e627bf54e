/*
 * Wraps a CommodityDetail with comment detail, a coupon name, and lists of recommended and related
 * commodities.
 */
package com.daltatia.robot.data.net.bean.response

data class FrontMallCommodity(
    val commentDetail: CommentDetail,
    val commodityDetail: CommodityDetail,
    val couponName: String,
    val recommendCommodities: List<RecommendCommodity>,
    val relatedCommodities: List<RelatedCommodity>
)
