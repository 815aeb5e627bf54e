/*
 * Checks the My tab's WebView: the scripts it gets on load and after a fix, the screens its bridge
 * methods start, a reload after a package purchase, and that resuming the activity leaves one
 * location client. Each test turns GPS on and signs in before building MainActivity, then jumps
 * the pager straight to item 2.
 */
package com.veldavio.power.ui.main.my

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ScriptLog
import com.veldavio.power.bridge
import com.veldavio.power.pageFinished
import com.veldavio.power.scripts
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.pay.DepositActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import com.veldavio.power.ui.pay.WalletActivity
import com.veldavio.power.ui.web.ComboDetailsActivity
import com.veldavio.power.ui.web.WebBannerActivity
import com.veldavio.power.widget.ViewPagerSlide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [ScriptLog::class])
class MyFragmentTest : AppTest() {
    @Test
    fun theMyPageGetsTokenPlaceAndVersionOpensItsScreensAndReloadsAfterAPurchase() {
        // gpsOn runs before the activity is built, so the tab finds the permission and the
        // provider ready.
        val locations = gpsOn()
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // straight to the tab: the pager's scroll to it ends on a draw, which Robolectric never does,
        // and until then the home tab stays and answers the page's events too
        activity.findViewById<ViewPagerSlide>(R.id.mainViewPager).setCurrentItem(2, false)
        // Lets the work that follows the page switch run.
        runFor(100)
        val web = activity.supportFragmentManager.fragments.filterIsInstance<MyFragment>().first().mWebView!!
        assertEquals("file:///android_asset/dist/index.html#/my", shadowOf(web).lastLoadedUrl)
        web.pageFinished()
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.87; longitude = 112.56 })
        // Two scripts: the token from pageFinished and the place from the fix, with an empty city.
        waitFor { web.scripts.size == 2 }
        // getEditionnum adds the third script, the version name.
        web.bridge.getEditionnum()
        assertEquals(listOf("javascript:postAccessToken('${Settings.token_app}')", "javascript:postLocation('37.87','112.56','')",
            "javascript:postVersionName('1.0.0')"), web.scripts)

        val bridge = web.bridge
        bridge.jRechargeDeposit()
        waitForStart(DepositActivity::class.java)
        bridge.jRechargeInsurance()
        waitForStart(DepositActivity::class.java)
        bridge.jPurchase()
        waitForStart(WalletActivity::class.java)
        // The purchase started only the wallet; nothing else was recorded after it.
        assertNull(nextStarted())
        bridge.jOrderDetails(7)
        // The order id 7 passes through as web_combo_code.
        assertEquals(7, waitForStart(ComboDetailsActivity::class.java).getIntExtra("web_combo_code", 0))
        bridge.jBanners("file:///android_asset/dist/index.html#/clause_policy")
        waitForStart(WebBannerActivity::class.java)
        bridge.jBindwx()
        // Binding posts an open id to the page.
        waitFor { web.scripts.last() == "javascript:postOpenId('wx-stand-in-user')" }

        bridge.jPurchasePackage()
        waitForStart(PurchasePackageActivity::class.java)
        // Earlier starts are still in the records, so the purchase one is picked by its class
        // name.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == PurchasePackageActivity::class.java.name }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        // An OK from the purchase screen reloads the page once, and the next finished page posts
        // the token again.
        assertEquals(1, shadowOf(web).reloadInvocations)
        web.pageFinished()
        assertTrue(web.scripts.last().startsWith("javascript:postAccessToken"))
    }

    @Test
    fun aTabResumedAgainLocatesWithOneClient() {
        val locations = gpsOn()
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<ViewPagerSlide>(R.id.mainViewPager).setCurrentItem(2, false)
        runFor(100)
        val web = controller.get().supportFragmentManager.fragments.filterIsInstance<MyFragment>().first().mWebView!!
        // the rider leaves the app twice and comes back before a fix arrives
        repeat(2) { controller.pause().resume() }
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.87; longitude = 112.56 })
        waitFor { web.scripts.isNotEmpty() }
        runFor(500)
        // No pageFinished here, so no token; exactly one place post shows the resumes left a
        // single client.
        assertEquals(listOf("javascript:postLocation('37.87','112.56','')"), web.scripts)
    }

    /** Grants the location permission and turns the GPS provider on (the host's part). */
    private fun gpsOn(): LocationManager {
        val app = RuntimeEnvironment.getApplication()
        // Only fine location is granted here, not coarse.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return (app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).also {
            shadowOf(it).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
    }
}
