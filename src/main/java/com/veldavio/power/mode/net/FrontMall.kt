/*
 * Groups three read-only lists of banners, meals and commodities.
 */
package com.veldavio.power.mode.net

data class FrontMall(val bannerList: List<Banner>,val comboList: List<Meal>,val commodityList: List<Commodity>)
