/*
 * Data holder whose fields are fixed after construction, except countDownTime, which stays
 * reassignable.
 */
package com.daltatia.robot.data.net.bean.response

data class AppoStatus(
    val appoShopId: Int,
    val appoTime: List<Int>,
    val batterySku: String?,
    val status: Boolean,
    var countDownTime:Long
)
