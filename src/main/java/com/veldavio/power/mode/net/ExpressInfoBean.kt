/*
 * Mutable holder that defaults to empty strings and zero, without data-class equality.
 */
package com.veldavio.power.mode.net

class ExpressInfoBean(
    var expressName: String = "",
    var expressId: Int = 0,
    var expressCode: String = ""
)
