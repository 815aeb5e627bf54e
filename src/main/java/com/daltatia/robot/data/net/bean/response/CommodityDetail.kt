/*
 * Holds one commodity's details as an immutable value; its prices, counts and coin amounts are
 * Int, unlike the Double prices in DepositAndInsurance.
 */
package com.daltatia.robot.data.net.bean.response

/**
 * The String field commodityDetail is separate from the CommodityDetail-typed property of the same
 * name in FrontMallCommodity.
 */
data class CommodityDetail(
    val cartCount: Int,
    val categoryNames: String,
    val coinDeductAmount: Int,
    val collectNum: Int,
    val collectStatus: Boolean,
    val commodityDetail: String,
    val commodityName: String,
    val giveCoin: Int,
    val mainAttributeSlider: Boolean,
    val mainAttributeValues: List<MainAttributeValue>,
    val maxSalePrice: Int,
    val minSalePrice: Int,
    val postageType: String,
    val qrcodeUrl: String,
    val saleNum: Int,
    val seriesNames: String,
    val slideshow: String
)
