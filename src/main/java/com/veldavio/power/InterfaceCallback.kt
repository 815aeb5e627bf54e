/*
 * Generic single-method callback that receives one result of type T.
 */
package com.veldavio.power

interface InterfaceCallback<T> {
    fun onResult(response: T)
}
