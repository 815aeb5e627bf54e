package com.veldavio.power

import android.app.Activity
import android.content.Intent
import android.os.Looper
import butterknife.internal.DebouncingOnClickListener
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.utils.OSS
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.DataSettings
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubserver.StubServer

/**
 * Runs the app against the stand-in server, started once for all tests and reset before each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy { StubServer.start(0) }
    }

    @Before
    fun pointAtServer() {
        // screens of earlier tests are never destroyed: a fresh bus keeps them from answering events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // ButterKnife takes clicks again once its posted re-enable runs; a test's fresh looper drops it
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        server.reset()
        DataSettings.api_base = server.baseUrl()
        DataSettings.dns_server = "127.0.0.1"
        OSS.INSTANCE.endpoint = server.baseUrl() + "oss/"
    }

    /**
     * Signs the phone in through the app's own data layer and saves the account, as the sign-in
     * screen does.
     */
    fun signIn(phone: String = "13800000001") = runBlocking {
        val repository = DataApplication.dataRepository
        repository.commonCode(phone, "LOGIN")
        Settings.saveAccount(repository.frontCodeLogin(phone, server.smsCode(phone), "").resultData)
    }

    /**
     * Runs the main looper, its clock kept in step with real time, until the condition holds, while
     * requests finish on their own threads.
     */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in $seconds s", condition())
    }

    /**
     * Lets the app run for a while, for checks that something does not happen.
     */
    fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Waits for the app to start an activity of the class and returns its intent.
     */
    fun <T : Activity> waitForStart(clazz: Class<T>): Intent {
        var intent: Intent? = null
        waitFor { intent = nextStarted()?.takeIf { it.component?.className == clazz.name } ?: intent; intent != null }
        return intent!!
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
