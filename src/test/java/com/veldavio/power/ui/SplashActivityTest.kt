/*
 * Tests where the splash screen sends the user, depending on permissions and a saved sign-in.
 * grant gives the two storage and two location permissions up front so the splash can move on.
 * Without them, the test answers the permission request itself through the fragment the splash
 * adds, and denies all four.
 */
package com.veldavio.power.ui

import android.Manifest
import android.content.pm.PackageManager
import com.veldavio.power.AppTest
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.user.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )

    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    @Test
    fun withoutATokenTheSplashOpensSignInAndCloses() {
        grant()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitForStart(LoginActivity::class.java)
        waitFor { activity.isFinishing }
    }

    @Test
    fun withASavedTokenTheSplashOpensTheMainScreen() {
        grant()
        signIn()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitForStart(MainActivity::class.java)
    }

    @Test
    fun deniedPermissionsKeepTheUserOnTheSplash() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var fragment: androidx.fragment.app.Fragment? = null
        // The permission fragment is added asynchronously, so it is polled for by its tag.
        waitFor { fragment = activity.supportFragmentManager.findFragmentByTag("RxPermissionsStandIn"); fragment != null }
        @Suppress("DEPRECATION")
        fragment!!.onRequestPermissionsResult(1, permissions, IntArray(4) { PackageManager.PERMISSION_DENIED })
        runFor(1000)
        // generateSequence drains every started activity recorded so far, and none of them may be
        // sign-in; the splash must also stay open.
        assertTrue(generateSequence { nextStarted() }.none { it.component?.className == LoginActivity::class.java.name })
        assertTrue(!activity.isFinishing)
    }
}
