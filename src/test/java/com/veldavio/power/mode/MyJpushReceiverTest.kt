/*
 * Tests how the app's push receiver reacts to JPush broadcasts that carry a JSON extras string.
 * logIn gets a real token from the server and stores it under the key the app reads. push sends a
 * package-scoped broadcast and drains the main looper, so the receivers have run before the
 * assertions. A LOGIN key on arrival clears the token and opens sign-in; on a tap, the outcome
 * depends on whether a token is still stored.
 */
package com.veldavio.power.mode

import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.veldavio.power.AppTest
import com.veldavio.power.mode.net.FrontCodeLogin
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MyJpushReceiverTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun logIn(): String {
        val token = RetrofitClient.client().login(FrontCodeLogin("13800000001", "abc123456")).execute().body()!!.resultData!!.accessToken
        SpUtil.put("USER_ACCESS_TOKEN", token)
        return token
    }

    /** A push as the JPush stand-in hands it to the app: a broadcast to the receivers the manifest declares. */
    private fun push(action: String, extras: String) {
        // setPackage keeps the broadcast to this app, so only the receivers its manifest declares
        // for the action get it.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(JPushInterface.EXTRA_EXTRA, extras))
        // Draining the looper runs the receivers' onReceive before push returns, so the started
        // activities can be checked right after.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLoggedInElsewherePushLogsOutAndOpensLoginSayingSo() {
        logIn()
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"LOGIN":"登录异常"}""")

        val intent = waitForStart(LoginActivity::class.java)
        // Arrival of a LOGIN push must open sign-in with the "is" extra true, send an ALL_DATA
        // broadcast and clear the stored token.
        assertTrue(intent.getBooleanExtra("is", false))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ALL_DATA" })
        assertEquals("", SpUtil.getString("USER_ACCESS_TOKEN"))
    }

    @Test
    fun tappingAPushOpensTheMessagesOrLoginAndNeverAnEmptyScreen() {
        val token = logIn()
        // a push without a LOGIN key: arrives without a fault, a tap opens the messages
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"type":"notice"}""")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"type":"notice"}""")
        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("is_to_msg", false))
        // one with no extras at all: the same
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "")
        assertEquals(HomeActivity::class.java.name, nextStarted()!!.component!!.className)

        // the logged-in-elsewhere one starts nothing on a tap (its arrival already logged out)
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"LOGIN":"登录异常"}""")
        // A tap on a LOGIN push while a token is still stored starts nothing and leaves that token
        // unchanged.
        assertNull(nextStarted())
        assertEquals(token, SpUtil.getString("USER_ACCESS_TOKEN"))

        // With the stored values cleared, the same tap opens sign-in, but unlike arrival it sends
        // no ALL_DATA broadcast.
        SpUtil.clear()
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"LOGIN":"登录异常"}""")
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == "ALL_DATA" })
    }
}
