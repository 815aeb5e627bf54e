/*
 * Wraps a retrofit HttpException in a BaseEvent, passing true alongside it.
 */
package com.daltatia.robot.base.model

import retrofit2.HttpException

class TokenInvalidEvent(error: HttpException) : BaseEvent<HttpException>(true, error) {

}
