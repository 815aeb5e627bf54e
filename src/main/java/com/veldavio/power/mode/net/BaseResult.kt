/*
 * Generic result envelope; the error fields are non-null and only data may be null.
 */
package com.veldavio.power.mode.net

data class BaseResult<T>(
    val resultStatus: Boolean,
    val errorCode: String,
    val errorMessage: String,
    val resultData: T?
)
