/*
 * Wraps a single battery code string as an immutable data value.
 */
package com.veldavio.power.mode.net

data class Exchange(
    val batteryCode: String
)
