/*
 * Immutable value compared field by field, as data classes are; no field is nullable.
 */
package com.veldavio.power.mode.net

data class RecommendCommodity(
    val commodityId: Int,
    val commodityName: String,
    val commodityPicture: String,
    val salePrice: Int
)
