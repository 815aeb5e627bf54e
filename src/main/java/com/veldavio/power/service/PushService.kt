/*
 * Declares a service that inherits all its behavior from the push SDK's JCommonService.
 */
package com.veldavio.power.service

import cn.jpush.android.service.JCommonService

class PushService:JCommonService()
