package com.veldavio.power.mode.net

import retrofit2.HttpException

/**
 * token失效事件
 */
class TokenInvalidEvent(error: HttpException) : BaseEvent<HttpException>(true, error)
