/*
 * Groups three bodies into one immutable value; only wxbody may be null.
 */
package com.veldavio.power.mode.net

import com.daltatia.robot.data.net.bean.response.Wxbody

data class RechargeCombo(
    val alibody: String,
    val wxbody: Wxbody?,
    val balancebody: Balancebody
)
