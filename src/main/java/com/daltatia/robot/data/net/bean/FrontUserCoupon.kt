package com.daltatia.robot.data.net.bean

import java.io.Serializable

/**
 * A coupon the user holds; status 0 means it can still be used. isSelect is set on the device.
 */
data class FrontUserCoupon(
    val couponId: Int,
    val status: Int,
    var isSelect: Boolean,
    val couponEntity: CouponEntityBean
) : Serializable {
    /**
     * The coupon's terms: money off once the price reaches meetMoney, valid until indate
     * (year, month, day...); type "1" money-off, "2" voucher; comboName null for every package.
     */
    data class CouponEntityBean(
        val money: Double,
        val meetMoney: Double,
        val indate: List<Int>,
        val content: String,
        val couponId: Int,
        val comboName: Any?,
        val type: String
    ) : Serializable
}
