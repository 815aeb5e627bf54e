/*
 * Carries a combo choice and payment type; the coupon and purpose ids default to empty strings.
 */
package com.veldavio.power.mode.net

data class FrontUserCombo(
        val comboId: String,
        val payType: String,
        val couponid: String = "",
        val purposeId: String = ""
)
