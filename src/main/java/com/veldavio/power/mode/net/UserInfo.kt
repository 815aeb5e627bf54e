/*
 * Immutable profile record; the generated equals and copy cover all eight fields.
 */
package com.veldavio.power.mode.net

data class UserInfo(
    val userId: Int,
    val avatar: String,
    val nickname: String,
    val realName: String,
    val idCard: String,
    val province: String,
    val city: String,
    val district: String
)
