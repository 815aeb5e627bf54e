/*
 * Tests the main screen after signIn: the bottom bar and the pager, back navigation through the
 * home web view, a drag that must not page, the update offer and download, the customer service
 * call and log out. ScriptLog is installed as a Robolectric shadow for the whole class. Page loads
 * are simulated with pageFinished and the web history with shadow entries, so the bar and back
 * handling react to URLs under the bundled index page. Some tests reset the server with a JSON
 * body first, so the screen reads the update or the SOS numbers set there.
 */
package com.veldavio.power.ui.main

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.daltatia.robot.base.common.Settings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ScriptLog
import com.veldavio.power.bridge
import com.veldavio.power.pageFinished
import com.veldavio.power.ui.main.home.HomeFragment
import com.veldavio.power.ui.user.LoginActivity
import com.veldavio.power.widget.ViewPagerSlide
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@Config(shadows = [ScriptLog::class])
class MainActivityTest : AppTest() {
    /**
     * Hash-routed root of the bundled page. Inner pages append a route, for example page +
     * "my_wallet".
     */
    private val page = "file:///android_asset/dist/index.html#/"

    private fun openMain(): MainActivity {
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The first attached HomeFragment, which holds the web view and its bridge.
     */
    private fun MainActivity.home() = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    private fun waitForCall(): Intent {
        var call: Intent? = null
        // The elvis operator keeps a call already seen, since later calls to nextStarted may
        // return another intent or none.
        waitFor { call = nextStarted()?.takeIf { it.action == Intent.ACTION_CALL } ?: call; call != null }
        return call!!
    }

    @Test
    fun tabsSwitchPagesBackWalksTheShownPageAndTheBarHidesOnInnerPages() {
        val activity = openMain()
        val pager = activity.findViewById<ViewPagerSlide>(R.id.mainViewPager)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        bar.selectedItemId = R.id.navigation_my
        // The pager follows the tabs: my is page 2, menu is page 1, order is page 0.
        assertEquals(2, pager.currentItem)
        assertTrue(bar.menu.findItem(R.id.navigation_my).isChecked)
        // each tap on the map tab switches it between the map and the store list
        bar.selectedItemId = R.id.navigation_menu
        assertEquals(1, pager.currentItem)
        bar.selectedItemId = R.id.navigation_menu
        // A second tap on the same tab changes item 1's title to the store title.
        assertEquals(activity.getString(R.string.title_store), bar.menu.getItem(1).title)
        bar.selectedItemId = R.id.navigation_order
        // Gives the switch time to run before the title is checked back to the map title.
        runFor(200)
        assertEquals(0, pager.currentItem)
        assertEquals(activity.getString(R.string.title_map), bar.menu.getItem(1).title)

        val web = activity.home().mWebView!!
        web.pageFinished(page + "my_wallet")
        // An inner route hides the bar, and returning to the root URL shows it again.
        assertEquals(View.GONE, bar.visibility)
        web.pageFinished(page)
        assertEquals(View.VISIBLE, bar.visibility)

        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(page + "my_wallet")
        // With two history entries, the first back press steps the web view back once and keeps
        // the activity. The second press is expected to finish it.
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDragThatNoChildTakesDoesNotSwipeThePager() {
        val pager = openMain().findViewById<ViewPagerSlide>(R.id.mainViewPager)
        val down = SystemClock.uptimeMillis()
        // The finger moves from x 300 to 20 and lifts at 80 ms, with events every 20 ms. That is a
        // fast leftward drag, but no child takes it, so the page must not change. The last
        // argument is the meta state.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 150f,
            MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f).forEachIndexed { i, (action, x) ->
            pager.onTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, x, 200f, 0))
        }
        // Leaves time for any settle animation before checking that the page is still 0.
        runFor(300)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedFromTheServer() {
        // The url's path matches the one the apk is uploaded to below.
        server.reset("""{"version": {"appId": 1, "desc": "修复已知问题", "is": false, "type": "ANDROID",
            "url": "{base}oss/app-bucket/seed/app-release.apk", "version": "1.0.10"}}""")
        // 20,000 bytes counting up and wrapping through the Byte range, so a truncated or
        // reordered download fails the array compare.
        val apk = ByteArray(20_000) { it.toByte() }
        (URL(server.baseUrl() + "oss/app-bucket/seed/app-release.apk").openConnection() as HttpURLConnection).run {
            // Uploads the apk to that path with a PUT, and a 200 confirms the server accepted it.
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(apk) }
            assertEquals(200, responseCode)
        }
        openMain()
        var popup: Dialog? = null
        waitFor { popup = ShadowDialog.getLatestDialog(); popup != null }
        assertEquals("修复已知问题", popup!!.findViewById<TextView>(R.id.tvDesc).text.toString())
        // Expects the later button to be visible for this offer.
        assertEquals(View.VISIBLE, popup!!.findViewById<View>(R.id.tvLater).visibility)
        popup!!.findViewById<View>(R.id.tvUpdate).performClick()

        val app = RuntimeEnvironment.getApplication()
        // The download is expected in the app's external downloads folder, named after the app.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + ".apk")
        waitFor { file.exists() }
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun customerServiceDialsTheServersNumberOrTheSavedOneOffline() {
        // Granting CALL_PHONE allows the screen to start the ACTION_CALL intent that waitForCall
        // looks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val activity = openMain()
        val bridge = activity.home().mWebView!!.bridge
        bridge.openService()
        assertEquals("tel:400-000-0000", waitForCall().data.toString())

        // offline, the numbers saved from the last answer are used, not the server's new ones
        server.reset("""{"sos": {"al": "110", "er": "120", "phone": "400-999-9999", "traffictelephone": "122"}}""")
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline, so the number saved from the first
        // answer must be dialled.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        bridge.openService()
        assertEquals("tel:400-000-0000", waitForCall().data.toString())
    }

    @Test
    fun logOutAsksThenForgetsTheAccountAndOpensSignIn() {
        val activity = openMain()
        activity.home().mWebView!!.bridge.logout()
        // Gives the confirm dialog time to appear before it is read.
        runFor(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_define).performClick()
        waitForStart(LoginActivity::class.java)
        // Logging out must clear both the token and the cached account.
        assertTrue(Settings.token_app.isEmpty())
        assertNull(Settings.account)
        assertTrue(activity.isFinishing)
    }
}
