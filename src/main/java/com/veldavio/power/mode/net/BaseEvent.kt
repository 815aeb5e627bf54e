/*
 * Carries an optional payload with an ok flag and a code read only through code().
 */
package com.veldavio.power.mode.net

open class BaseEvent<T> {
    var bean: T? = null
    var ok = false
    private var code: Int = 0

    constructor(ok: Boolean, bean: T) {
        this.ok = ok
        this.bean = bean
    }

    /**
     * Sets ok to true whatever the code; the other constructor leaves code at 0.
     */
    constructor(code: Int, bean: T) {
        ok = true
        this.bean = bean
        this.code = code
    }

    fun code(): Int = code
}
