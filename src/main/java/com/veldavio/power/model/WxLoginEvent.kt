package com.veldavio.power.model

import com.daltatia.robot.base.model.BaseEvent

/**
 * The WeChat sign-in result: an Either of the result and an error.
 */
class WxLoginEvent(bean: Any) : BaseEvent<Any>(true, bean)
