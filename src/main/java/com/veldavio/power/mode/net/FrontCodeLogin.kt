/*
 * Immutable pair of non-null phone and password strings.
 */
package com.veldavio.power.mode.net

data class FrontCodeLogin(
    val phone: String,
    val password: String
)
