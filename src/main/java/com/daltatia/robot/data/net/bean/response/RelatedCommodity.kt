/*
 * Holds one commodity's id, name, picture, three prices, praise rate and sales count as plain
 * data.
 */
package com.daltatia.robot.data.net.bean.response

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
