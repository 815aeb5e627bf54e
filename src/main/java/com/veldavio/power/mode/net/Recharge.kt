/*
 * Bundles an alibody string with Wxbody and Balancebody objects.
 */
package com.veldavio.power.mode.net

import com.daltatia.robot.data.net.bean.response.Wxbody

data class Recharge(
    val alibody: String,
    val wxbody: Wxbody,
    val balancebody: Balancebody
)
