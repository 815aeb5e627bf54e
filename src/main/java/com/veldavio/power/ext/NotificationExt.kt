package com.veldavio.power.ext

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.reflect.TypeToken
import com.daltatia.robot.base.ext.GsonExt
import com.veldavio.power.R

/**
 * Shows a push message as a local notification with its title; the message id from extra is the
 * notification's id, and a tap opens the app.
 */
fun Context.sendNotification(title: String, extra: String){
    // Malformed JSON in extra makes Gson throw here, so the exception reaches the caller.
    val pushMessage: PushMessage = GsonExt.gson.fromJson(extra, object : TypeToken<PushMessage>() {}.type)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT))
    }
    val open = PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE)
    NotificationManagerCompat.from(this).notify(pushMessage.messageId.hashCode(),
        NotificationCompat.Builder(this, "push").setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
            .setContentIntent(open).setAutoCancel(true).build())
}
