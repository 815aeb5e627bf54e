/*
 * Groups lists of banners, combos and commodities into one immutable value.
 */
package com.daltatia.robot.data.net.bean.response

data class FrontMall(
    val bannerList: List<Banner>,
    val comboList: List<Combo>,
    val commodityList: List<Commodity>
)
