/*
 * Has the same two fields as Recharge plus a non-null balancebody, and only wxbody may be null.
 */
package com.daltatia.robot.data.net.bean.response

data class RechargeCombo(
    val alibody: String,
    val wxbody: Wxbody?,
    val balancebody: Balancebody
)
