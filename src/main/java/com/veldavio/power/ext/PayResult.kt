/*
 * Holds a payment outcome as three optional strings, each null until set.
 */
package com.veldavio.power.ext

data class PayResult(
    var resultStatus: String? = null,
    var result: String? = null,
    var memo: String? = null
)
