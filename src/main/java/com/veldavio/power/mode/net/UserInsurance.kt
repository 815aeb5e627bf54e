/*
 * Carries the payment type that the insurance endpoint in WebApi posts as its request body.
 */
package com.veldavio.power.mode.net

data class UserInsurance(
        val payType: String
)
