/*
 * Pairs an order detail id with a return quantity, both held as plain Int values.
 */
package com.veldavio.power.mode.net

data class ReturnCommodity(
    val orderDetailId: Int,
    val returnQty: Int
)
