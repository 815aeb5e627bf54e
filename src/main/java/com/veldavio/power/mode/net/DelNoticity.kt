/*
 * Holds one string identifier, userNoticityId, as an immutable data value.
 */
package com.veldavio.power.mode.net

data class DelNoticity(
    val userNoticityId: String
)
