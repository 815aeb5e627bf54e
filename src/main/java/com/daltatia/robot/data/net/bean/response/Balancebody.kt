/*
 * Read-only data holder that pairs a message and success flag with a UserComboEntity.
 */
package com.daltatia.robot.data.net.bean.response

data class Balancebody(
    val msg: String,
    val success: Boolean,
    val userComboEntity: UserComboEntity
)
