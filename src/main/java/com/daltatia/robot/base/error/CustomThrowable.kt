/*
 * Throwable holding an error code and a message, which is also its Throwable message.
 */
package com.daltatia.robot.base.error

class CustomThrowable(val errorCode: String, val errorMessage: String) : Throwable(errorMessage)
