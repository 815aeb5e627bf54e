/*
 * Holds the two image strings, frontCardImg and reverserCardImg, as one immutable value.
 */
package com.veldavio.power.mode.net

data class UserAuth(
    val reverserCardImg: String,
    val frontCardImg: String
)
