/*
 * Pairs an order number with a payment type; it has no parcel support.
 */
package com.veldavio.power.mode.net

data class MallPrepay(
    val orderNo: String,//订单号
    val payType: String//支付类型
)
