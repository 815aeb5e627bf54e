/*
 * Pairs an appointment time string with a shop id and sku name.
 */
package com.veldavio.power.mode.net

data class FrontShopAppointment(
    val appointmentTime: String,
    val shopId: Int,
    val skuName: String
)
