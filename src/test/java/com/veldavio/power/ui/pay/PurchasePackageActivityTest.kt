/*
 * Drives the package purchase screen against the test server in three cases. A package chosen by
 * intent extra is bought from the balance with a coupon. A purchase is refused when the balance is
 * too short. The package list pages and refreshes by pull. Each test signs in as a seeded account,
 * opens the activity and polls the adapters' data, because packages, coupons and balance arrive
 * asynchronously. Balance is read back through the data repository after the screen acts, so the
 * asserts check what the server holds, not only what the screen shows.
 */
package com.veldavio.power.ui.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatia.robot.data.DataApplication
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.veldavio.power.ProviderTest
import com.veldavio.power.R
import com.veldavio.power.adapter.CouponAdapter
import com.veldavio.power.adapter.SetMealAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PurchasePackageActivityTest : ProviderTest() {
    /**
     * Builds and starts the screen from the given intent, which defaults to one with no extras.
     */
    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), PurchasePackageActivity::class.java)) =
        Robolectric.buildActivity(PurchasePackageActivity::class.java, intent).setup().get()

    private fun PurchasePackageActivity.meals() = (findViewById<RecyclerView>(R.id.recyclerView).adapter as SetMealAdapter).data

    private fun PurchasePackageActivity.coupons() = (findViewById<RecyclerView>(R.id.recyclerView1).adapter as CouponAdapter).data

    /**
     * Asks the repository for the signed-in user and returns its balance, blocking the test thread
     * until the call returns.
     */
    private fun balance() = runBlocking { DataApplication.dataRepository.frontUser().resultData.balance }

    @Test
    fun thePackageAskedForIsBoughtFromTheBalanceWithAUsableCoupon() {
        signIn("13800000001")
        val activity = open(Intent(RuntimeEnvironment.getApplication(), PurchasePackageActivity::class.java)
            .putExtra(PurchasePackageActivity.PURCHASE_ID, 1))
        waitFor { activity.coupons().isNotEmpty() }
        // The PURCHASE_ID extra of 1 must preselect exactly the package with comboId 1.
        assertEquals(listOf(1), activity.meals().filter { it.select }.map { it.comboId })
        // the 99.00 package: unused coupons whose threshold it meets (not the 200 one, not the expired one)
        assertEquals(listOf(20.0, 90.0), activity.coupons().map { it.couponEntity.meetMoney })
        // The balance row must show this account's seeded balance of 200.0.
        waitFor { activity.findViewById<TextView>(R.id.tvBalancePrice).text.toString() == "￥200.0" }

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView1)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the second coupon, the one with the 90.0 threshold.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.buyButton).performClick()

        waitFor { activity.isFinishing }
        assertEquals("购买成功", lastToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Starting from 200, a balance of 111 means 89 was taken: the 99.00 package less 10 from
        // the chosen coupon.
        assertEquals(111.0, balance(), 0.0)
    }

    @Test
    fun aBalanceTooShortIsRefusedAndNothingIsTaken() {
        signIn("13800000002")
        val activity = open()
        // No extra is given, so the test waits for whichever package the screen selects on its own
        // before buying.
        waitFor { activity.meals().any { it.select } }
        activity.findViewById<View>(R.id.buyButton).performClick()
        waitFor { lastToast() == "余额不足，请先充值" }
        assertFalse(activity.isFinishing)
        // This account's balance is still 5.0, so the refused purchase charged nothing.
        assertEquals(5.0, balance(), 0.0)
    }

    @Test
    fun theListAsksForMoreAtItsEndAndAPullShowsThePackagesNowOnSale() {
        signIn("13800000001")
        val activity = open()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as SetMealAdapter
        waitFor { activity.meals().size == 4 }
        // the module asks for more as at the list's end (the host gives the list no height to scroll
        // to it); the first page held every package, so the next one is the end
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf(1, 2, 3, 5), activity.meals().map { it.comboId })

        // Package 3 is marked closeStatus 1 in the seed's combos, and the server is reset with
        // them. The later wait expects 3 to drop out of the list.
        val combos = JsonParser.parseString(javaClass.classLoader!!.getResource("stubserver/seed.json")!!.readText())
            .asJsonObject.getAsJsonArray("combos")
        combos.map { it.asJsonObject }.first { it["comboId"].asInt == 3 }.addProperty("closeStatus", 1)
        server.reset("""{"combos": $combos}""")
        signIn("13800000001")
        // The refresh listener is read from the layout's private field by reflection and called
        // directly. This runs the handler a pull gesture would reach, without any gesture.
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener)
            .onRefresh(layout)
        // After the refresh only packages 1, 2 and 5 may remain, so the first page replaces the
        // list rather than adding to it.
        waitFor { activity.meals().map { it.comboId } == listOf(1, 2, 5) }
    }
}
