/*
 * Three Int fields plus commodityId, which alone is typed as a String.
 */
package com.daltatia.robot.data.net.bean.request

data class MallOrder(
        val addressId: Int,
        val couponReceiveId: Int,
        val usedIntegral: Int,
        val commodityId: String
)
