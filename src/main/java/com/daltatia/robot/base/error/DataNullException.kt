/*
 * Throwable with no message or cause, distinguished only by its type.
 */
package com.daltatia.robot.base.error

class DataNullException : Throwable()
