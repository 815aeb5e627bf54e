/*
 * Immutable value pairing a phone and code; invcode may be omitted.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontCodeLogin(
    val phone: String,
    val code: String,
    val invcode: String = ""
)
