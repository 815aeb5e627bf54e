/*
 * Holds commodity fields in immutable form, and salePrice is an Int while Meal stores its price as
 * a Double.
 */
package com.daltatia.robot.data.net.bean.response

data class RecommendCommodity(
    val commodityId: Int,
    val commodityName: String,
    val commodityPicture: String,
    val salePrice: Int
)
