/*
 * Wraps a message, a success flag and a user combo entity.
 */
package com.veldavio.power.mode.net

data class Balancebody(
    val msg: String,
    val success: Boolean,
    val userComboEntity: UserComboEntity
)
