/*
 * Pairs an appointment's time and shop; its status and countdown can change.
 */
package com.veldavio.power.mode.net

data class AppointmentInfo(
        val appoTime: List<Int>,
        val shop: FrontShop,
        var status: Boolean,
        var countDownTime: Long
)
