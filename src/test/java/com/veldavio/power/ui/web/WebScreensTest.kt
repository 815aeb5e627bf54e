/*
 * Robolectric tests for the web-view screens. Each test builds an activity from an intent carrying
 * its code and checks which route of the bundled page it loads. It then fires page-finish events
 * and compares the javascript: calls recorded on the WebView. Bridge calls that the page would
 * make are invoked directly, and the test checks which activity starts, the extras it carries,
 * whether the page reloads and whether the screen finishes.
 */
package com.veldavio.power.ui.web

import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ScriptLog
import com.veldavio.power.bridge
import com.veldavio.power.pageFinished
import com.veldavio.power.scripts
import com.veldavio.power.ui.pay.DepositActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [ScriptLog::class])
class WebScreensTest : AppTest() {
    private val page = "file:///android_asset/dist/index.html#/"

    /**
     * The web_battery_code extra is the value the test later expects inside
     * postBatteryCode('BT4820A0001').
     */
    private fun batteryDetails() = Robolectric.buildActivity(BatteryDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BatteryDetailsActivity::class.java).putExtra("web_battery_code", "BT4820A0001"))

    @Test
    fun batteryDetailsSendsCodeAndTokenAndOpensPurchaseDepositAndPackage() {
        signIn()
        val activity = batteryDetails().setup().get()
        val web = activity.mWebView!!
        assertEquals(page + "my_battery_details", shadowOf(web).lastLoadedUrl)
        // The page finishes twice so the assertion below can separate repeated scripts from
        // one-off ones: the battery code must be posted on each finish, and the access token only
        // on the first.
        web.pageFinished()
        web.pageFinished()
        val code = "javascript:postBatteryCode('BT4820A0001')"
        assertEquals(listOf(code, "javascript:postAccessToken('${Settings.token_app}')", code), web.scripts)

        web.bridge.jRechargeDeposit()
        waitForStart(DepositActivity::class.java)
        web.bridge.jPurchasePackage()
        val purchase = waitForStart(PurchasePackageActivity::class.java)
        // When the purchase screen reports RESULT_OK, the page must reload exactly once, and the
        // page-finish after that reload must post the access token again.
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null)
        assertEquals(1, shadowOf(web).reloadInvocations)
        web.pageFinished()
        assertEquals("javascript:postAccessToken('${Settings.token_app}')", web.scripts.last())

        // Opening order 5 must start the combo screen with web_combo_code 5 and close this screen.
        web.bridge.jOrderDetails(5)
        assertEquals(5, waitForStart(ComboDetailsActivity::class.java).getIntExtra("web_combo_code", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun comingBackFromAChildScreenRegistersForEventsAgainWithoutFailing() {
        // The screen registers in onStart and unregisters only in onDestroy, so coming back to it
        // registers a second time: registerEvent must leave it registered once instead of letting
        // EventBus throw "already registered", which would crash the return from every child screen.
        val controller = batteryDetails().setup()
        // This runs onStart a second time without onDestroy in between. The screen must still be
        // open afterwards, and it must still close when the page calls codeFinish.
        controller.pause().stop().start().resume()
        assertFalse(controller.get().isFinishing)
        controller.get().mWebView!!.bridge.codeFinish()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun comboDetailsSendsTokenAndPackageOnceAndClosesFromThePage() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ComboDetailsActivity::class.java).putExtra("web_combo_code", 7)
        val activity = Robolectric.buildActivity(ComboDetailsActivity::class.java, intent).setup().get()
        val web = activity.mWebView!!
        assertEquals(page + "my_order_details", shadowOf(web).lastLoadedUrl)
        web.pageFinished()
        web.pageFinished()
        // Two finishes yield only one script: the token and combo id are sent together once, and
        // the Int extra 7 arrives as the string '7'.
        assertEquals(listOf("javascript:postComboId('${Settings.token_app}', '7')"), web.scripts)
        web.bridge.codeFinish()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aBannerOpensItsAddressAndTheToolbarCloses() {
        // Here the extra carries a whole URL, which the screen must load unchanged.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebBannerActivity::class.java).putExtra("web_banner_code", page + "clause_policy")
        val activity = Robolectric.buildActivity(WebBannerActivity::class.java, intent).setup().get()
        assertEquals(page + "clause_policy", shadowOf(activity.mWebView!!).lastLoadedUrl)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
