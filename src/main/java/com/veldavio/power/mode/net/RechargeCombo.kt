package com.veldavio.power.mode.net

/**
 * Only wxbody may be null; alibody and balancebody are always required.
 */
data class RechargeCombo(
    val alibody: String,
    val wxbody: Wxbody?,
    val balancebody: Balancebody
)
