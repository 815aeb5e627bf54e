/*
 * Generic result envelope whose error code, message and data may be null.
 */
package com.veldavio.power.mode.net

data class BaseNullResult<T>(
    val resultStatus: Boolean,
    val errorCode: String?,
    val errorMessage: String?,
    val resultData: T?
)
