/*
 * Read-only data holder for a commodity's string id, name, picture, sale price and integral.
 */
package com.daltatia.robot.data.net.bean.response

data class Commodity(
    val commodityId: String,
    val commodityName: String,
    val commodityPicture: String,
    val salePrice: Double,
    val saleIntegral: Double
)
