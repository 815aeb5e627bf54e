/*
 * Data class wrapping one rider string, which gives it generated equals and copy.
 */
package com.daltatia.robot.data.net.bean.request

data class UpdateRider(
    val rider: String
)
