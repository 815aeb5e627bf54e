package com.daltatia.robot.base.ext

import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.model.BaseNullResult
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Either

/**
 * Unwraps a response: Left carries the data, Right the server's error.
 */
object DCUtil {
    @JvmStatic
    fun <T> dcEither(result: BaseResult<out T>): Either<T, CustomThrowable> =
        if (result.resultStatus) Either.left(result.resultData)
        else Either.right(CustomThrowable(result.errorCode ?: "", result.errorMessage ?: ""))

    @JvmStatic
    fun <T> dcEither(result: BaseNullResult<out T>): Either<T, CustomThrowable> =
        if (result.resultStatus) Either.left(result.resultData)
        else Either.right(CustomThrowable(result.errorCode ?: "", result.errorMessage ?: ""))
}

fun <T> dcEither(result: BaseResult<out T>): Either<T, CustomThrowable> = DCUtil.dcEither(result)

/**
 * Runs a request; a thrown exception (no network, bad answer) comes back as Right.
 */
suspend fun <T> coroutineRequest(block: suspend () -> Either<T, Throwable>): Either<T, Throwable> =
    try {
        block()
    } catch (e: Exception) {
        Either.right(e)
    }
