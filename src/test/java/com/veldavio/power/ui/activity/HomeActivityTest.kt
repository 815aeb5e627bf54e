/*
 * Exercises the home screen of the older UI against the server, with a rider signed in through the
 * password login call. logIn stores the returned access token where the screens read it. Each test
 * then builds HomeActivity and waits on views until the server's answers show. The tests cover the
 * tabs, mileage and shop distances from a location, teardown before answers arrive, booking
 * countdowns, opening messages from a push, the update download and the weather title.
 */
package com.veldavio.power.ui.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.bar.TitleBar
import com.king.app.updater.service.DownloadService
import com.mimelio.HomeFragment
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.FrontCodeLogin
import com.veldavio.power.mode.net.FrontShopAppointment
import com.veldavio.power.mode.net.FrontUserCombo
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

class HomeActivityTest : AppTest() {
    private fun logIn() {
        // Only the access token from the login answer is kept, stored under the key the screens
        // read.
        val account = RetrofitClient.client().login(FrontCodeLogin("13800000001", "abc123456")).execute().body()!!.resultData!!
        SpUtil.put("USER_ACCESS_TOKEN", account.accessToken)
    }

    @Test
    fun homeOpensWithItsThreeTabsAndTheRidersBattery() {
        logIn()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.vp_home_pager)
        // Three pages back the bottom navigation; choosing the me item must move the pager to
        // index 2.
        assertEquals(3, pager.adapter!!.count)
        waitFor { home.findViewById<TextView>(R.id.codeTv).text == "编号: BT4820A0001" }

        home.findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId = R.id.home_me
        assertEquals(2, pager.currentItem)
        waitFor { home.findViewById<TextView>(R.id.nicknameTV).text == "昵称: 演示骑手" }
    }

    @Test
    fun theHomeOpenedFromSignInHasThePositionForItsMileageAndShopDistances() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted and a GPS fix is simulated before sign-in, so the
        // sign-in screen can locate the rider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.869
            longitude = 112.55
            time = System.currentTimeMillis()
        })
        // Signs in through the screen's own fields and button, so the home under test is the one
        // the sign-in screen itself starts.
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.etPhone).setText("13800000001")
            findViewById<EditText>(R.id.pwdEt).setText("abc123456")
            findViewById<View>(R.id.loginButton).performClick()
        }
        // Building the home from the started intent keeps every extra the sign-in screen put on
        // it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, waitForStart(HomeActivity::class.java)).setup().get()
        // The expected mileage and the first shop's distance text depend on the fix simulated
        // above.
        waitFor { home.findViewById<TextView>(R.id.lichengTv).text.toString() == "42.5" }
        val shops = home.findViewById<RecyclerView>(R.id.businessRecyclerView)
        waitFor { (shops.adapter?.itemCount ?: 0) > 0 }
        assertEquals("1km  >", shops.row(0).findViewById<TextView>(R.id.distanceTv).text.toString())
        // the sign-in screen's locating ends with its fix
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun leavingTheHomeBeforeItsTabsAnswerIsNoFault() {
        logIn()
        // A combo is bought first, so the me tab has a package to ask for while it is being torn
        // down.
        RetrofitClient.client().buyCombo(FrontUserCombo("1", "BALANCE")).execute()
        // The activity is destroyed right after setup and the looper then runs on, so late answers
        // reach a destroyed screen; the test passes only if nothing throws.
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop().destroy()
        runFor(2000)
        // and from the me tab, before its package answers
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Three seconds lets the home tab's requests settle before switching to me, whose request
        // is then cut short by destroy.
        runFor(3000)
        screen.get().findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId = R.id.home_me
        screen.pause().stop().destroy()
        runFor(2000)
    }

    @Test
    fun aBookingMadeAgainCountsDownAloneAfterTheRiderComesBack() {
        // The server starts with a booking for shop 3 made 780 s (13 minutes) earlier, so the row
        // with the countdown shows.
        server.reset("""{"bookings": [{"phone": "13800000001", "shopId": 3, "skuName": "48V20Ah", "secondsAgo": 780}]}""")
        logIn()
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val row = screen.get().findViewById<View>(R.id.downtimeLl)
        val left = screen.get().findViewById<TextView>(R.id.downtimeTv)
        waitFor { row.visibility == View.VISIBLE }
        // The booking is cancelled and made again on the server while the screen is up; pause and
        // resume make the screen pick up the new one.
        RetrofitClient.client().appointmentDel().execute()
        RetrofitClient.client().appointment(FrontShopAppointment("23:59", 3, "48V20Ah")).execute()
        screen.pause().resume()
        // The remaining time must now read as a fresh booking's, starting with 14 or 15.
        waitFor { left.text.startsWith("14") || left.text.startsWith("15") }
        // past the end of the first booking's countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130))
        // Even after the first booking's end time has passed, the row must stay visible, so the
        // old timer must no longer act on it.
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun startedFromAPushItOpensTheMessagesWhereOneIsRead() {
        logIn()
        // Started with IS_TO_MSG true, as a push tap starts it, the home must go on to open the
        // messages screen.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra(HomeActivity.IS_TO_MSG, true)).setup()
        val messages = Robolectric.buildActivity(SystemMsgActivity::class.java, waitForStart(SystemMsgActivity::class.java)).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.msgRecyclerView)
        // The server holds two messages; the list is measured and laid out by hand so that view
        // holders exist for its rows.
        waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // the row inside the swipe-menu frame the list wraps it in
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title_tv)
        (title.parent.parent as View).performClick()
        // Opening the first message must bring the account's unread count on the server down to 1.
        waitFor { RetrofitClient.client().frontUser().execute().body()!!.resultData!!.unReadNum == "1" }
    }

    @Test
    fun aNewerVersionOfFewerPartsIsDownloadedAndHandedToTheInstallerWhereAPercentHasASpace() {
        server.reset("""{"version": {"appId": 1, "desc": "修复已知问题", "is": false, "type": "ANDROID",
            "url": "{base}oss/app-bucket/seed/app-release.apk", "version": "1.1"}}""")
        // the host runs the download service the app binds to
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // bindService calls for DownloadService then get this service's binder, so the app's bind
        // reaches a created DownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(null))
        logIn()
        val locale = Locale.getDefault()
        // The German locale formats numbers and percents in its own way, with a space before the
        // percent sign; the download must still end in an install intent, and the old default is
        // put back in finally.
        Locale.setDefault(Locale.GERMANY)
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            var update: View? = null
            waitFor { update = shownDialog()?.findViewById(R.id.tv_update_update); update != null }
            update!!.performClick()
            var install: Intent? = null
            waitFor { install = nextStarted(); install != null }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            // The install intent must be ACTION_VIEW on a URI from the updater's file provider
            // authority.
            assertEquals("com.veldavio.power.AppUpdaterFileProvider", install!!.data!!.authority)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theLocatedCitysWeatherShowsAndATapOpensItsForecast() {
        logIn()
        // The located city is stored directly, so the weather request uses it without locating.
        SpUtil.put(LocationTool.LOCATION_CITY, "太原市")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .requireView().findViewById<TitleBar>(R.id.titleBar)
        // The weather text shows as the title bar's left title; tapping the view with that text
        // opens the forecast dialog for the stored city.
        waitFor { bar.leftTitle == "晴12°" }
        viewWithText(bar, "晴12°")!!.performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.weatherCityTv)?.text == "太原市" }
    }
}
