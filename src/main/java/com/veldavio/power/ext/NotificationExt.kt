package com.veldavio.power.ext

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.daltatia.robot.base.ext.GsonExt

fun Context.sendNotification(title: String, extra: String){
    // Malformed JSON in extra makes Gson throw here, so the exception reaches the caller.
    val pushMessage: PushMessage = GsonExt.gson.fromJson(extra, object : TypeToken<PushMessage>() {}.type)
}
