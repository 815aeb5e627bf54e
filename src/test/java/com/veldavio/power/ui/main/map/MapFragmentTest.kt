/*
 * Runs MainActivity's map tab against a shadowed location provider and the server data of the
 * signed-in account. standAt grants permissions and posts a GPS fix, openMapTab builds the
 * activity and taps the map tab, and each later tap of that tab switches between map mode and
 * store mode. Tests read the AMap markers: the icon resource tells battery from car, markerToShop
 * picks out store markers, and each store marker's view carries its stock. Popups and dialogs are
 * found through Robolectric's records of the latest one shown.
 */
package com.veldavio.power.ui.main.map

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.DataSettings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.bridge
import com.veldavio.power.ext.markerToShop
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.main.home.HomeFragment
import com.veldavio.power.ui.scan.CaptureActivity
import com.veldavio.power.ui.store.StoreListActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import com.veldavio.power.widget.ViewPagerSlide
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MapFragmentTest : AppTest() {
    private lateinit var main: MainActivity
    private lateinit var fragment: MapFragment
    /**
     * Fetched through the MapView on each use, so it reflects the fragment's current view.
     */
    private val map: AMap get() = fragment.requireView().findViewById<MapView>(R.id.mapView).map

    /** The host's location provider reports the position; the app is allowed to read it and the camera. */
    private fun standAt(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            time = System.currentTimeMillis()
        })
    }

    /** Opens the main screen and taps the map tab. */
    private fun openMapTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails unless exactly one MapFragment is attached.
        fragment = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        // This first tap shows the tab; later taps through tapMapTab switch modes.
        tapMapTab()
    }

    private fun tapMapTab() = main.findViewById<View>(R.id.navigation_menu).performClick()

    private fun tap(id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /**
     * The latest popup of the whole application, so it is the one the last step opened.
     */
    private fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Keeps only markers that map back to a shop and drops all others.
     */
    private fun shopMarkers() = map.mapScreenMarkers.filter { it.markerToShop() != null }

    /**
     * A store marker's object is its inflated view; tvNum in it shows the stock.
     */
    private fun Marker.stock() = (`object` as View).findViewById<TextView>(R.id.tvNum)

    @Test
    fun theMapShowsMyPositionAndTheBatteryFarAwayAsABattery() {
        signIn()
        standAt(37.8632, 112.5652)
        openMapTab()
        // The battery icon marks a battery placed far from the rider.
        waitFor { map.mapScreenMarkers.any { it.options.icon.resourceId == R.mipmap.map_battery } }
        assertEquals(37.8632, map.myLocation.latitude, 1e-6)
        assertEquals(112.5652, map.myLocation.longitude, 1e-6)
    }

    @Test
    fun aBatteryWithinFiveHundredMetresIsTheCarAndTheFaultCheckAnswersByItsStatus() {
        signIn("13800000002")
        standAt(37.8460, 112.5350)
        openMapTab()
        waitFor { map.mapScreenMarkers.any { it.options.icon.resourceId == R.mipmap.map_car } }
        // When the car icon shows, the map's own location layer is off.
        assertFalse(map.isMyLocationEnabled)

        tap(R.id.fault)
        // The fault button answers with a dialog, whose title is checked below.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("故障提醒", dialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun storeModeShowsTheCitysStoresWithTheStockOfMyBatteryModel() {
        DataSettings.current_city = "太原市"
        signIn()
        standAt(37.8632, 112.5652)
        openMapTab()
        waitFor { map.myLocation != null }
        tapMapTab()
        // The second tap switches to store mode, where the account's city has five stores.
        waitFor { shopMarkers().size == 5 }
        // associateBy keeps one marker per shop id, the last one if an id repeated.
        val byId = shopMarkers().associateBy { it.markerToShop()!!.shopId }
        // Store 1 shows a stock of 6 for the rider's battery model, while store 2 hides its marker
        // layout.
        assertEquals("6", byId.getValue(1).stock().text.toString())
        assertEquals(View.GONE, (byId.getValue(2).`object` as View).findViewById<View>(R.id.markerLayout).visibility)

        // back to the map mode: the stores go, the battery comes back
        tapMapTab()
        // Both conditions are needed: the stores must be gone and other markers back, not merely
        // an empty map.
        waitFor { shopMarkers().isEmpty() && map.mapScreenMarkers.isNotEmpty() }
    }

    @Test
    fun aSwapIsBookedFromAStoreMarkerWithACountdownAndCancelled() {
        DataSettings.current_city = "太原市"
        signIn()
        standAt(37.8632, 112.5652)
        openMapTab()
        // the battery answer rebuilds the markers: a late one would redraw the store being booked
        waitFor { map.mapScreenMarkers.any { it.options.icon.resourceId == R.mipmap.map_battery } }
        // Another 300 ms lets any remaining answer land before switching to store mode.
        runFor(300)
        tapMapTab()
        waitFor { shopMarkers().size == 5 }

        // Tapping store 1 opens its booking popup with a list of SKUs.
        map.clickMarker(shopMarkers().first { it.markerToShop()!!.shopId == 1 })
        val skus = popup().contentView.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { skus.findViewHolderForAdapterPosition(0) != null }
        skus.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picks the first SKU and books it; a confirmation dialog follows.
        popup().contentView.findViewById<View>(R.id.appointmentButton).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().findViewById<View>(R.id.tv_define).performClick()
        waitFor { ShadowToast.showedToast("预约成功") }
        // Booking takes one from store 1's stock: 6 becomes 5.
        waitFor { shopMarkers().single { it.markerToShop()!!.shopId == 1 }.stock().text.toString() == "5" }
        val countDown = popup().contentView.findViewById<TextView>(R.id.count_down)
        // A countdown starting with 00:14: means just under fifteen minutes are left.
        waitFor { countDown.text.startsWith("00:14:") }
        // The server also reports a booking.
        assertTrue(runBlocking { DataApplication.dataRepository.appoStatus().resultData.status })

        popup().contentView.findViewById<View>(R.id.cancelReservation).performClick()
        waitFor { ShadowToast.showedToast("已取消预约") }
        assertFalse(runBlocking { DataApplication.dataRepository.appoStatus().resultData.status })
        // Cancelling brings the stock back from 5 to 6 after the server status turns false.
        waitFor { shopMarkers().single { it.markerToShop()!!.shopId == 1 }.stock().text.toString() == "6" }

        // the booked store's earlier markers went with it: the map mode shows no store
        tapMapTab()
        waitFor { shopMarkers().isEmpty() }
    }

    @Test
    fun aStoreShownFromTheHomePageOpensTheMapTabAtItsBookingWindow() {
        DataSettings.current_city = "太原市"
        signIn()
        standAt(37.8632, 112.5652)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home page's bridge call asks for store 2 on the map.
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mWebView!!.bridge.jShops(2)
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // The pager moves to item 1, the map tab, and the popup shows store 2.
        assertEquals(1, main.findViewById<ViewPagerSlide>(R.id.mainViewPager).currentItem)
        assertEquals("柳巷换电站", popup().contentView.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun scanningIsOnlyForVerifiedRidersAndTheCodeOpensTheBatteryPage() {
        // This account is not verified, so the scan button answers with a toast.
        signIn("13900000009")
        standAt(37.8632, 112.5652)
        openMapTab()
        tap(R.id.scan)
        waitFor { ShadowToast.showedToast("请先认证个人身份") }

        // Switches to the default account, which may scan.
        signIn()
        runFor(2100)
        tap(R.id.scan)
        val scan = waitForStart(CaptureActivity::class.java)
        // The result goes back for the scanner's intent; its scan_url becomes the battery code.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("scan_url", "BT4820A0001"))
        assertEquals("BT4820A0001", waitForStart(BatteryDetailsActivity::class.java).getStringExtra("web_battery_code"))
    }

    @Test
    fun theStoreListOpensAtMyPositionAndTheActivityTitlesRotate() {
        signIn()
        standAt(37.8632, 112.5652)
        openMapTab()
        waitFor { map.myLocation != null }
        // The list button starts the store list at the fix's latitude.
        tap(R.id.ivList)
        val list = waitForStart(StoreListActivity::class.java)
        assertEquals(37.8632, list.getDoubleExtra("store_latitude", 0.0), 1e-6)

        val ticker = fragment.requireView().findViewById<TextView>(R.id.tvActivity)
        // Both titles must show, one after the other; 12 is the limit passed to each wait.
        waitFor(12) { ticker.text == "新用户首次换电立减5元" }
        waitFor(12) { ticker.text == "邀请好友，双方各得优惠券" }
    }
}
