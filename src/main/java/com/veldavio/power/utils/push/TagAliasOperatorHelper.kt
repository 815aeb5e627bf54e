/*
 * Turns JPush operation results into log lines. Each public callback builds a description of what
 * was operated on and passes it to report(). report() logs at info level on error code 0, and at
 * error level with the code otherwise, tagged with the request's sequence number.
 */
package com.veldavio.power.utils.push

import android.content.Context
import cn.jpush.android.api.JPushMessage
import com.elvishew.xlog.XLog

/**
 * Reports the results of JPush tag, alias and mobile-number operations; error code 0 is success.
 */
class TagAliasOperatorHelper private constructor() {

    companion object {
        /**
         * A single instance is created on the first getInstance() call; Kotlin's lazy synchronizes
         * that first creation by default.
         */
        private val helper by lazy { TagAliasOperatorHelper() }

        fun getInstance() = helper
    }

    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) =
        report("tags ${jPushMessage.tags}", jPushMessage)

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) =
        report("tag ${jPushMessage.checkTag} bound: ${jPushMessage.tagCheckStateResult}", jPushMessage)

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) =
        report("alias ${jPushMessage.alias}", jPushMessage)

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) =
        report("mobile number ${jPushMessage.mobileNumber}", jPushMessage)

    private fun report(what: String, jPushMessage: JPushMessage) {
        if (jPushMessage.errorCode == 0) {
            XLog.i("[TagAliasOperatorHelper] sequence ${jPushMessage.sequence}: $what done")
        } else {
            XLog.e("[TagAliasOperatorHelper] sequence ${jPushMessage.sequence}: $what failed, errorCode ${jPushMessage.errorCode}")
        }
    }
}
