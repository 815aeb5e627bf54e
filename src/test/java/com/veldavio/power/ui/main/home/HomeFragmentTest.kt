/*
 * Drives the home tab of MainActivity under Robolectric and checks the javascript: calls its
 * WebView is given, read through its scripts list, and the screens its bridge methods start.
 * openHome replaces RxJava's computation scheduler with a TestScheduler, grants location and
 * camera permissions, enables GPS and signs in before the activity is built, so the per-minute
 * mileage push runs only when a test advances clock. restoreClock undoes the replacement after
 * each test. fix feeds GPS positions, waitForScript waits for a script by its prefix, and answer
 * replies to a screen started for a result.
 */
package com.veldavio.power.ui.main.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.DataSettings
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ScriptLog
import com.veldavio.power.bridge
import com.veldavio.power.pageFinished
import com.veldavio.power.scripts
import com.veldavio.power.ui.CityActivity
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.pay.WalletActivity
import com.veldavio.power.ui.scan.CaptureActivity
import com.veldavio.power.ui.store.StoreListActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import com.veldavio.power.ui.web.WebBannerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@Config(shadows = [ScriptLog::class])
class HomeFragmentTest : AppTest() {
    /**
     * Virtual time: work scheduled on it runs only when a test calls advanceTimeBy.
     */
    private val clock = TestScheduler()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Looked up on every access, so it follows the HomeFragment the activity holds now; first()
     * throws if there is none, and !! throws if its WebView is null.
     */
    private val web get() = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().mWebView!!

    @Before
    fun openHome() {
        // Installed before the activity is built, so any timer it creates on the computation
        // scheduler runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The account is in place before setup, so the activity starts signed in.
        signIn()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun restoreClock() {
        // Clears the handler so later tests get RxJava's own computation scheduler again.
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    /**
     * Feeds one GPS fix, stamped with the current time, through the shadowed LocationManager.
     */
    private fun fix(lat: Double, lng: Double) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    private fun waitForScript(prefix: String): String {
        // Only the newest script counts, so an earlier script with the same prefix does not end
        // the wait.
        waitFor { web.scripts.lastOrNull()?.startsWith(prefix) == true }
        return web.scripts.last()
    }

    /**
     * Asks the repository for the same battery data the page is sent, so the expected scripts
     * carry the live mileage instead of a fixed number.
     */
    private fun mileage() = runBlocking { DataApplication.dataRepository.frontUserBattery().resultData.mileage }

    /** Answers the next screen the tab started for a result (plain starts are skipped). */
    private fun answer(resultCode: Int, data: Intent?) {
        // Pulls recorded starts one by one and skips those with request code -1; first() throws if
        // the records run out before a start for a result is found.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.requestCode != -1 }
        // Delivers the reply to the activity as the result for that request's intent.
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    @Test
    fun theTokenThenThePlaceGoToThePageAndTheMileageEveryMinute() {
        // The finished page gets exactly one script, the token post; single() fails on zero or
        // several.
        web.pageFinished()
        assertEquals("javascript:postAccessToken('${Settings.token_app}')", web.scripts.single())
        fix(37.87, 112.56)
        // At this point scripts are [0] token, [1] place, [2] mileage, so drop(1) leaves the place
        // and the mileage.
        waitForScript("javascript:postMileage")
        assertEquals(listOf("javascript:postLocation('37.87','112.56','')", "javascript:postMileage('${mileage()}')"),
            web.scripts.drop(1))

        // a minute later the client locates again and only the mileage goes; getPosition sends the
        // place again
        fix(37.88, 112.56)
        // Sixty virtual seconds fire the minute timer once and add only a mileage post at index 3;
        // the new fix at 37.88 is not posted on its own.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        waitFor { web.scripts.size == 4 }
        assertEquals("javascript:postMileage('${mileage()}')", web.scripts[3])
        // getPosition posts the latest fix (37.88) and then the mileage, filling indices 4 and 5.
        web.bridge.getPosition()
        waitFor { web.scripts.size == 6 }
        assertEquals(listOf("javascript:postLocation('37.88','112.56','')", "javascript:postMileage('${mileage()}')"),
            web.scripts.drop(4))
    }

    @Test
    fun aReloadLeavesOneClientLocatingAndNoneOnceTheTabIsGone() {
        web.pageFinished()
        // the page reloads before the first fix arrives
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().refresh()
        web.pageFinished()
        fix(37.87, 112.56)
        waitForScript("javascript:postMileage")
        // Extra run time lets a second location client post again if one existed; the exact list
        // then shows one place and one mileage.
        runFor(500)
        assertEquals(listOf("javascript:postLocation('37.87','112.56','')", "javascript:postMileage('${mileage()}')"),
            web.scripts.drop(2))

        // After the activity is torn down, a new fix and a timer tick still run with the tab gone.
        controller.pause().stop().destroy()
        fix(37.88, 112.56)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        runFor(500)
    }

    @Test
    fun thePageOpensTheScreensOfItsButtons() {
        val bridge = web.bridge
        bridge.homeMore()
        // Before any fix the More button has no position and answers with a toast about the
        // location permission.
        waitFor { lastToast() == "定位无法获取，请检查定位权限是否开启" }

        web.pageFinished()
        fix(37.87, 112.56)
        waitForScript("javascript:postMileage")
        bridge.homeMore()
        // Once a fix exists, the store list is started with the fix's coordinates as extras.
        waitForStart(StoreListActivity::class.java).run {
            assertEquals(37.87, getDoubleExtra("store_latitude", 0.0), 0.0)
            assertEquals(112.56, getDoubleExtra("store_longitude", 0.0), 0.0)
        }
        // Answering removes this request from the records, so the next answer call finds the next
        // screen.
        answer(Activity.RESULT_OK, null)

        bridge.getScanCode()
        waitForStart(CaptureActivity::class.java)
        // The scanner's scan_url extra becomes the battery code of the details screen.
        answer(Activity.RESULT_OK, Intent().putExtra("scan_url", "BT0009"))
        assertEquals("BT0009", waitForStart(BatteryDetailsActivity::class.java).getStringExtra("web_battery_code"))

        bridge.jBatteryDetaile()
        // Without a scan, the battery code comes from the signed-in rider's own battery.
        assertEquals("BT4820A0001", waitForStart(BatteryDetailsActivity::class.java).getStringExtra("web_battery_code"))

        bridge.jPurchase()
        waitForStart(WalletActivity::class.java)
        answer(Activity.RESULT_CANCELED, null)

        // The banner URL passes through unchanged as the web_banner_code extra.
        bridge.jBanners("file:///android_asset/dist/index.html#/clause_policy")
        assertEquals("file:///android_asset/dist/index.html#/clause_policy",
            waitForStart(WebBannerActivity::class.java).getStringExtra("web_banner_code"))

        bridge.jSeleCitys()
        waitForStart(CityActivity::class.java)
        // Set before the city screen answers OK, so the place sent to the page again carries the
        // city as its third argument.
        DataSettings.current_city = "晋中市"
        answer(Activity.RESULT_OK, null)
        assertTrue(web.scripts.toString(), "javascript:postLocation('37.87','112.56','晋中市')" in web.scripts)
    }

    @Test
    fun aRiderWithoutABatteryIsToldSo() {
        // This account has no bound battery, so a toast appears instead of the details screen.
        signIn("13900000009")
        web.bridge.jBatteryDetaile()
        waitFor { lastToast() == "您还没有绑定电池" }
    }

    @Test
    fun aPickedPictureIsUploadedAndItsAddressGoesToThePage() {
        // The 2 comes back as the first argument of postAvatar.
        web.bridge.setAvatar(2)
        runFor(100)
        // runFor lets the picker popup show; the album entry is then chosen from it.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.frameAlbum).performClick()
        // 2000 known bytes give the upload a content to compare after download.
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        // cutPath is the only path set on the picked media.
        val media = LocalMedia().apply { cutPath = picked.path }
        answer(Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))

        val script = waitForScript("javascript:postAvatar")
        // Takes the uploaded file's URL from the second quoted argument.
        val url = Regex("postAvatar\\('2', '(.+)'\\)").find(script)!!.groupValues[1]
        // The URL must begin with server.baseUrl() followed by oss/, ahead of app-bucket/.
        assertEquals(server.baseUrl() + "oss/", url.substringBefore("app-bucket/"))
        // Downloading that URL must return exactly the picked bytes.
        assertEquals(picked.readBytes().toList(), URL(url).readBytes().toList())
    }
}
