/*
 * Checks that a JPush custom message reaches exactly the three receivers the manifest declares for
 * it, and that the JPush user service action resolves to PushService. It also checks that
 * delivering the message posts a single notification whose title is the message title.
 */
package com.veldavio.power.receiver

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.veldavio.power.AppTest
import com.veldavio.power.mode.MyJpushReceiver
import com.veldavio.power.service.PushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushMessageReceiverTest : AppTest() {
    @Test
    fun aCustomMessageHandedToTheRegisteredReceiversIsShownAsANotification() {
        val app = RuntimeEnvironment.getApplication()
        val message = Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.packageName)
            .putExtra(JPushInterface.EXTRA_TITLE, "换电预约即将到期")
            .putExtra(JPushInterface.EXTRA_MESSAGE, "请尽快前往门店")
            .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageId\":\"m-1\"}")
        // getReceiversForIntent lists the manifest receivers matching the action and package;
        // comparing sets ignores their order.
        assertEquals(setOf(PushMessageReceiver::class.java, MessageReceiver::class.java, MyJpushReceiver::class.java),
            shadowOf(app).getReceiversForIntent(message).map { it.javaClass }.toSet())
        assertEquals(PushService::class.java.name, app.packageManager
            .resolveService(Intent("cn.jiguang.user.service.action").setPackage(app.packageName), 0)!!.serviceInfo.name)

        app.sendBroadcast(message)
        // Idling the main looper runs the receivers before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only one notification may be posted, even though three receivers get the message.
        assertEquals(1, notifications.size)
        assertEquals("换电预约即将到期", shadowOf(notifications[0]).contentTitle)
    }
}
