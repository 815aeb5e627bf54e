/*
 * Data holder pairing appoTime with a FrontShop; status and countDownTime can be reassigned later.
 */
package com.daltatia.robot.data.net.bean.response

data class AppointmentInfo(
    val appoTime: List<Int>,
    val shop: FrontShop,
    var status: Boolean,
    var countDownTime:Long
)
