/*
 * Holds Double pledge and insurance prices, a setting id, and createTime as a list of Int.
 */
package com.daltatia.robot.data.net.bean.response

data class DepositAndInsurance(
    val createTime: List<Int>,
    val insurancePrice: Double,
    val pledgePrice: Double,
    val settingId: Int
)
