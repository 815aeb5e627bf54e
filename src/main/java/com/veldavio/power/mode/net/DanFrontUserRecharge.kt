/*
 * Holds a payment type and a setting id, both as strings.
 */
package com.veldavio.power.mode.net

data class DanFrontUserRecharge(
    val payType: String,
    val settingId: String
)
