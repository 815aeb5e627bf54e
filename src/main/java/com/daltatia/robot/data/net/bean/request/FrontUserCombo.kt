/*
 * Pairs an integer comboId with payType; couponid defaults to empty when omitted.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontUserCombo(
    val comboId: Int,
    val payType: String,
    val couponid: String = ""
)
