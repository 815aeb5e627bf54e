/*
 * An ARouter interceptor that logs each route's path and always continues, so it never blocks or
 * changes a navigation; init needs no setup.
 */
package com.daltatia.robot.base.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.elvishew.xlog.XLog

/**
 * Logs every navigation and lets it through.
 */
class TestInterceptor : IInterceptor {
    override fun init(context: Context?) {}

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        XLog.d("navigate ${postcard.path}")
        callback.onContinue(postcard)
    }
}
