/*
 * Holds deposit and insurance prices, a setting id, and creation time as integers.
 */
package com.veldavio.power.mode.net

data class DepositAndInsurance(
    val createTime: List<Int>,
    val insurancePrice: Double,
    val pledgePrice: Double,
    val settingId: Int
)
