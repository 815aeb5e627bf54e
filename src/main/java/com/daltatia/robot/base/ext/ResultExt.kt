/*
 * Lets a response call dcEither() on itself; each overload passes to DCUtil, giving Left with the
 * data or Right with the server's error.
 */
package com.daltatia.robot.base.ext

import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.model.BaseNullResult
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Either

fun <T> BaseResult<out T>.dcEither(): Either<T, CustomThrowable> = DCUtil.dcEither(this)

fun <T> BaseNullResult<out T>.dcEither(): Either<T, CustomThrowable> = DCUtil.dcEither(this)
