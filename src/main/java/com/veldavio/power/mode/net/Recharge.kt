package com.veldavio.power.mode.net

/**
 * alibody is a plain string, while wxbody and balancebody are structured objects.
 */
data class Recharge(
    val alibody: String,
    val wxbody: Wxbody,
    val balancebody: Balancebody
)
