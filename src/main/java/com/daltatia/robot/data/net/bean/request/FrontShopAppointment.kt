/*
 * Immutable value pairing an integer shop id with a skuName string.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontShopAppointment(
    val shopId: Int,
    val skuName: String
)
