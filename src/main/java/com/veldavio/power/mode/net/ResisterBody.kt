/*
 * Groups six non-null strings into one immutable value that is compared field by field.
 */
package com.veldavio.power.mode.net

data class ResisterBody(
    val phone: String,
    val code: String,
    val password: String,
    val name: String,
    val idNo: String,
    val invitation: String
)
