/*
 * Groups four string fields into one immutable value with generated field-by-field equality.
 */
package com.veldavio.power.mode.net

data class FrontSos(
    val al: String,
    val er: String,
    val phone: String,
    val traffictelephone: String
)
