/*
 * Holds an integer money amount with a mutable selection flag that starts false.
 */
package com.veldavio.power.model

data class Amount(
    val money: Int,
    var select: Boolean = false
)
