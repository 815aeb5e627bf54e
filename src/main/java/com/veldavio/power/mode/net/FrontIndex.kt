/*
 * Wraps one list of Noticity items; the list itself can be changed after construction.
 */
package com.veldavio.power.mode.net

data class FrontIndex(
    val noticity: MutableList<Noticity>
)
