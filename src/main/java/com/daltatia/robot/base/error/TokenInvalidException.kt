/*
 * Same shape as CustomThrowable: an error code plus a message also passed to Throwable.
 */
package com.daltatia.robot.base.error

class TokenInvalidException(val errorCode: String, val errorMessage: String) : Throwable(errorMessage)
