/*
 * Groups phone, code, openId and threeType, all non-null strings, together.
 */
package com.veldavio.power.mode.net

data class ThreeLoginBindPhone(
    val phone: String,
    val code: String,
    val openId: String,
    val threeType: String
)
