/*
 * Holds four required string fields from a response, none nullable.
 */
package com.daltatia.robot.data.net.bean.response

data class FrontSos(
    val al: String,
    val er: String,
    val phone: String,
    val traffictelephone: String)
