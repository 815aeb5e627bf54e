/*
 * Pairs a recharge price with its payment type as one immutable value.
 */
package com.veldavio.power.mode.net

data class FrontUserRecharge(
        val price: Double,
        val payType: String
)
