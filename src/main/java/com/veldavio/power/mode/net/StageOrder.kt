/*
 * Wraps a single comboId; equality and hashing come from that value.
 */
package com.veldavio.power.mode.net

data class StageOrder(
    val comboId:Int,
)
