/*
 * Tests the store list screen against the test server. It covers stores of the chosen city listed
 * nearest first, search by name, reused rows for stores with and without an address, and refresh
 * during a search. It also covers booking a swap and cancelling it, the booked flag running out,
 * and handing navigation to a map app. open sets the city and the position extras before building
 * the activity. Helpers find rows by shopId through the adapter data, so a row is only found once
 * it is laid out. Bookings and seed changes are applied with server.reset before signing in, so
 * the first load already sees them.
 */
package com.veldavio.power.ui.store

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltatia.robot.data.DataSettings
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.adapter.StoreAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StoreListActivityTest : AppTest() {
    /**
     * Set by open, which every test calls before any helper that reads the screen.
     */
    private lateinit var activity: StoreListActivity

    /** The list as the map's list button opens it, at the rider's position, with the city chosen. */
    private fun open() {
        DataSettings.current_city = "太原市"
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreListActivity::class.java)
            .putExtra("store_latitude", 37.8632).putExtra("store_longitude", 112.5652)
        activity = Robolectric.buildActivity(StoreListActivity::class.java, intent).setup().get()
    }

    /**
     * The adapter's current store list, which searches and refreshes replace.
     */
    private val stores get() = (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as StoreAdapter).data

    /**
     * Finds the bound row for a store through its index in the adapter data, and returns null
     * while that row is not laid out.
     */
    private fun row(shopId: Int): View? = activity.findViewById<RecyclerView>(R.id.recyclerView)
        .findViewHolderForAdapterPosition(stores.indexOfFirst { it.shopId == shopId })?.itemView

    /**
     * Text of the booking button in that store's row, or null when the row is not bound.
     */
    private fun bookingLabel(shopId: Int) = row(shopId)?.findViewById<TextView>(R.id.powerChange)?.text?.toString()

    /**
     * The most recent popup the application showed, which is where both the booking popup and the
     * navigation popup are read from.
     */
    private fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    @Test
    fun storesOfTheCityAreListedNearestFirstAndSearchedByName() {
        signIn()
        open()
        waitFor { stores.size == 5 }
        assertEquals(1, stores[0].shopId)
        // Distances are compared with their sorted copy, so the list must come nearest first, with
        // store 1 at the top.
        assertEquals(stores.map { it.distance }.sorted(), stores.map { it.distance })

        activity.findViewById<EditText>(R.id.editStore).setText("柳巷")
        // Typing a name filters the list, and only store 2 must match.
        waitFor { stores.map { it.shopId } == listOf(2) }
    }

    @Test
    fun aStoreWithoutAFullAddressShowsNoneInARowThatHeldAnother() {
        val shops = JsonParser.parseString(javaClass.classLoader!!.getResource("stubserver/seed.json")!!.readText())
            .asJsonObject.getAsJsonArray("shops")
        // Store 2 loses its address field in the seed before signing in.
        shops.map { it.asJsonObject }.first { it["shopId"].asInt == 2 }.remove("address")
        server.reset("""{"shops": $shops}""")
        signIn()
        open()
        waitFor { row(1) != null }
        // Store 1's row first shows its full address in brief.
        assertEquals("山西省太原市迎泽区迎泽大街88号", row(1)!!.findViewById<TextView>(R.id.brief).text.toString())
        activity.findViewById<EditText>(R.id.editStore).setText("柳巷")
        waitFor { stores.map { it.shopId } == listOf(2) && row(2) != null }
        // When store 2 is shown in a row that held another store, brief must be emptied rather
        // than keep the old text.
        assertEquals("", row(2)!!.findViewById<TextView>(R.id.brief).text.toString())
    }

    @Test
    fun pullingToRefreshDuringASearchKeepsItsResults() {
        signIn()
        open()
        waitFor { stores.size == 5 }
        activity.findViewById<EditText>(R.id.editStore).setText("柳巷")
        waitFor { stores.map { it.shopId } == listOf(2) }
        // Half a second passes with the search results showing before the refresh is called.
        runFor(500)
        // the pull gesture ends in the listener the screen set
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener)
            .onRefresh(layout)
        // Two seconds after the refresh the list must still hold only store 2, so the refresh
        // keeps the search term instead of reloading every store.
        runFor(2000)
        assertEquals(listOf(2), stores.map { it.shopId })
    }

    @Test
    fun whileABookingIsHeldAnotherStoreShowsThatBookingsCountdown() {
        // The signed-in account already holds a booking at store 1, made 60 seconds before.
        server.reset("""{"bookings": [{"phone": "13800000001", "shopId": 1, "skuName": "48V20Ah", "secondsAgo": 60}]}""")
        signIn()
        open()
        waitFor { stores.size == 5 }
        // Store 3 is scrolled into view so that its row and its list of models get bound.
        activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(stores.indexOfFirst { it.shopId == 3 })
        waitFor { row(3) != null }
        val skus = row(3)!!.findViewById<RecyclerView>(R.id.recycler)
        waitFor { skus.findViewHolderForAdapterPosition(0) != null }
        // Picks the first model and asks to book at store 3 while the store 1 booking is still
        // held.
        skus.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        row(3)!!.findViewById<View>(R.id.appointmentButton).performClick()

        waitFor { ShadowToast.showedToast("您已预约") }
        // Instead of a new booking, the popup shows the held booking's store.
        assertEquals("迎泽大街换电站", popup().contentView.findViewById<TextView>(R.id.title).text.toString())
        val countDown = popup().contentView.findViewById<TextView>(R.id.count_down)
        // The 60 seconds already gone count toward the countdown, which the test waits to see
        // reading 00:13:.
        waitFor { countDown.text.startsWith("00:13:") }
    }

    @Test
    fun aSwapIsBookedWithTheChosenModelAndCancelled() {
        signIn()
        open()
        waitFor { row(1) != null }
        val skus = row(1)!!.findViewById<RecyclerView>(R.id.recycler)
        waitFor { skus.findViewHolderForAdapterPosition(0) != null }
        skus.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        row(1)!!.findViewById<View>(R.id.appointmentButton).performClick()
        // Booking asks for confirmation in a dialog, and tv_define is the button that goes on with
        // it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_define).performClick()

        // Success shows both as a toast and as the row's button switching to the booked label.
        waitFor { ShadowToast.showedToast("预约成功") && bookingLabel(1) == "已预约" }
        // Cancelling from the popup must toast and put the row's label back to the bookable one.
        popup().contentView.findViewById<View>(R.id.cancelReservation).performClick()
        waitFor { ShadowToast.showedToast("已取消预约") && bookingLabel(1) == "预约换电" }
    }

    @Test
    fun theBookedFlagIsClearedWhenTheHoldRunsOut() {
        // A booking made 894 seconds before: the label must first read booked and then change back
        // on its own within the wait.
        server.reset("""{"bookings": [{"phone": "13800000001", "shopId": 1, "skuName": "48V20Ah", "secondsAgo": 894}]}""")
        signIn()
        open()
        waitFor { bookingLabel(1) == "已预约" }
        waitFor { bookingLabel(1) == "预约换电" }
    }

    @Test
    fun theNavigationPopupHandsTheStoreToAnInstalledMapApp() {
        // Registers an activity for androidamap VIEW intents so the screen finds that map app
        // installed. No app is registered for the other choice.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val amap = ComponentName("com.autonavi.minimap", "com.autonavi.minimap.MainActivity")
        packages.addActivityIfNotPresent(amap)
        packages.addIntentFilterForActivity(amap, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("androidamap")
        })
        signIn()
        open()
        waitFor { row(1) != null }

        row(1)!!.findViewById<View>(R.id.iv_location).performClick()
        popup().contentView.findViewById<View>(R.id.bMap).performClick()
        // The bMap choice finds no app for itself, so it only toasts a request to install one.
        assertEquals("请先安装百度地图", lastToast())

        row(1)!!.findViewById<View>(R.id.iv_location).performClick()
        popup().contentView.findViewById<View>(R.id.aMap).performClick()
        // The aMap choice starts the registered package with the store's coordinates in the intent
        // data.
        val navigation = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", navigation.`package`)
        assertTrue(navigation.dataString!!.contains("lat=37.8632&lon=112.5652"))
    }
}
