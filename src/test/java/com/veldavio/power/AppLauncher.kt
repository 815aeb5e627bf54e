package com.veldavio.power

import android.app.Activity
import android.os.Looper
import com.daltatia.robot.base.utils.OSS
import com.daltatia.robot.data.DataSettings
import com.veldavio.power.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The start command (see README): starts the stand-in server and the app on the Robolectric host,
 * opens the launcher screen, grants what the app asks (the host's part), opens each screen the app
 * starts and prints it.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val server = StubServer.start(Integer.getInteger("port", 8080))
        DataSettings.api_base = server.baseUrl()
        DataSettings.dns_server = "127.0.0.1"
        OSS.INSTANCE.endpoint = server.baseUrl() + "oss/"
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        var screen: Class<out Activity> = SplashActivity::class.java
        var intent: android.content.Intent? = null
        val end = System.currentTimeMillis() + Integer.getInteger("seconds", 5) * 1000
        while (true) {
            println("screen: ${screen.name}")
            Robolectric.buildActivity(screen, intent).setup()
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                intent = shadowOf(app).nextStartedActivity
            } while (intent == null && System.currentTimeMillis() < end)
            @Suppress("UNCHECKED_CAST")
            screen = Class.forName(intent?.component?.className ?: break) as Class<out Activity>
        }
        server.stop()
    }
}
