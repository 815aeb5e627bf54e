/*
 * Calls the page-facing bridge of the main screen's home web view directly and checks what each
 * call makes the app do: start a screen, show a dialog, a toast or a popup. The test signs in
 * first so the main screen opens for a signed-in user, then takes the bridge from the
 * HomeFragment's web view. After each call it runs the main looper until the effect appears.
 */
package com.veldavio.power.ext

import android.view.View
import android.widget.TextView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.bridge
import com.veldavio.power.ui.invite.InviteFriendActivity
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.main.home.HomeFragment
import com.veldavio.power.ui.user.ClausePolicyActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

class JsJavaBridgeTest : AppTest() {
    @Test
    fun callsThatOpenScreensDialogsAndPopupsThemselves() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The bridge is the object registered on the web view under the page's interface name,
        // read back through the shadow because no page runs.
        val bridge = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().mWebView!!.bridge
        bridge.jBatteryDetaile("BT0009")
        assertEquals("BT0009", waitForStart(BatteryDetailsActivity::class.java).getStringExtra("web_battery_code"))
        bridge.userAgreement()
        waitForStart(ClausePolicyActivity::class.java)

        // the page calls in on the bridge's own thread
        thread { bridge.shareEverybody() }.join()
        // Gives the main looper 100 ms to show the share dialog before its confirm view is looked
        // up and clicked.
        runFor(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_define).performClick()
        waitForStart(InviteFriendActivity::class.java)

        bridge.jWithdrawal()
        waitFor { lastToast() == "该功能暂未开放，敬请期待..." }

        bridge.openNavigation("37.8632", "112.5652")
        runFor(100)
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.aMap))

        // the page's own update offer: only a newer version shows the popup; a forced one can't be put off
        val before = ShadowDialog.getLatestDialog()
        // The dialog captured just before this call must still be the latest one afterwards, so a
        // 0.9.9 offer shows no popup.
        bridge.showUpdate("0.9.9", "", "旧版本", false)
        runFor(100)
        assertSame(before, ShadowDialog.getLatestDialog())
        // The last argument true marks a forced offer, so the popup must show its text and hide
        // the later button.
        bridge.showUpdate("1.1.0", "", "新版本", true)
        runFor(100)
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("新版本", popup.findViewById<TextView>(R.id.tvDesc).text.toString())
        assertEquals(View.GONE, popup.findViewById<View>(R.id.tvLater).visibility)
    }
}
