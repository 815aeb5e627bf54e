/*
 * Wraps one non-null rider string in a data class value.
 */
package com.veldavio.power.mode.net

data class UpdateRider(val rider: String)
