package com.veldavio.power.mode.net

/**
 * Not Parcelable; price is a Double, so decimals may be inexact.
 */
data class NewFrontUserRecharge(
    val price: Double,//订金
    val payType: String,//支付类型
    val settingId: String//套餐id
)
