/*
 * Pairs a combo ID with a payment type, both as strings.
 */
package com.veldavio.power.mode.net

data class PayUserCombo(
    val comboId: String,
    val payType: String
)
