/*
 * Holds eight non-null Strings for an order payment, timeStamp included.
 */
package com.veldavio.power.mode.net

data class OrderPayResult(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timeStamp: String,
    val signStr: String
)
