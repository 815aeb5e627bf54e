/*
 * Drives AfterSaleActivity and the order and goods detail screens against the test server. start
 * builds the activity with an optional count extra that picks the first tab, and list waits until
 * the fragment tagged f plus the tab position binds its first row. Tests check row texts per tab,
 * a choice dialog closing, detail-screen actions, paging in tens with a reset on resume, a refused
 * page asked for again, and loading after the activity is recreated.
 */
package com.veldavio.power.ui.mall

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.data.DataApplication
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AfterSaleActivityTest : AppTest() {
    /**
     * The count extra is added only when count is non-null, so open(null) starts on the default
     * tab.
     */
    private fun start(count: Int?) = Robolectric.buildActivity(AfterSaleActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AfterSaleActivity::class.java).apply { count?.let { putExtra("count", it) } })
        .setup()

    private fun open(count: Int?) = start(count).get()

    /** The tab's list once it shows rows (not the empty view). */
    private fun AfterSaleActivity.list(position: Int): RecyclerView {
        // Set inside the wait and read only after the wait succeeds.
        lateinit var list: RecyclerView
        waitFor {
            val rv = supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById<RecyclerView>(R.id.rvView)?.also { list = it }
            // An empty adapter means the empty view shows, so rows are required before the list is
            // returned.
            rv != null && (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null
        }
        return list
    }

    private fun RecyclerView.holder(position: Int) = findViewHolderForAdapterPosition(position) as BaseViewHolder

    private fun RecyclerView.text(position: Int, id: Int) = holder(position).getView<TextView>(id).text.toString()

    @Test
    fun afterSaleListsTheGoodsToApplyForAndTheApplicationsByTab() {
        signIn()
        val goods = open(null).list(0)
        // Tab 0 lists three goods that can be applied for.
        assertEquals(3, (goods.adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals("骑行头盔", goods.text(0, R.id.tvContent))
        assertEquals("129.00", goods.text(0, R.id.tvPrice))
        // The apply button opens a choice dialog, and its confirm button closes it.
        goods.holder(0).getView<View>(R.id.tvRight).performClick()
        val choice = ShadowDialog.getLatestDialog()
        choice.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(choice.isShowing)

        // count 1 opens on the handling tab with its radio button checked.
        val handling = open(1)
        assertTrue(handling.findViewById<RadioButton>(R.id.rbHandle).isChecked)
        val applications = handling.list(1)
        assertEquals("待审核", applications.text(0, R.id.tvState))
        assertEquals("待换货发货", applications.text(1, R.id.tvState))

        // count 2 opens on the records tab.
        val records = open(2).list(2)
        assertEquals("退换货完成", records.text(0, R.id.tvState))
        assertEquals("取消", records.text(1, R.id.tvState))
    }

    @Test
    fun theOrderAndGoodsDetailScreensOpenAndGoBack() {
        signIn()
        // Takes the first order of page 1 from the repository, so the detail screen opens a real
        // order.
        val orderId = DataApplication.dataRepository.orderList(1, null).blockingFirst().resultData[0].orderId
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("orderId", "$orderId"))
            .setup().get()
        // This order shows no right button; the invite button answers with a toast.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvRight).visibility)
        detail.findViewById<View>(R.id.tvInvite).performClick()
        waitFor { lastToast() == "转发拼团" }

        val goods = Robolectric.buildActivity(GoodsDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra(GoodsDetailActivity.COMMODITY_ID_KEY, "101"))
            .setup().get()
        val toolbar = goods.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(goods.isFinishing)
    }

    @Test
    fun aLaterPageIsShownOnceAfterReturningAndAFailedOneIsAskedForAgain() {
        // Rewrites the seed's mall data with 12 orders and 12 applications, so paging by 10 leaves
        // a second page of 2.
        val mall = JsonParser.parseString(javaClass.classLoader!!.getResource("stubserver/seed.json")!!.readText())
            .asJsonObject.getAsJsonObject("mall")
        val orders = JsonArray()
        val applications = JsonArray()
        repeat(12) {
            orders.add(JsonParser.parseString("""{"status": "FINISHED", "discount": 0, "items": [{"id": "101", "qty": 1}]}"""))
            applications.add(JsonParser.parseString("""{"type": "RETURN", "status": "WAIT_CHECK", "items": [{"id": "101", "qty": 1}]}"""))
        }
        mall.add("orders", orders)
        mall.add("applications", applications)
        server.reset("""{"mall": $mall}""")
        for (tab in 0..1) {
            signIn()
            // The loop runs tab 0 and then tab 1, each chosen through the count extra.
            val controller = start(tab)
            val list = controller.get().list(tab)
            val size = { (list.adapter as BaseQuickAdapter<*, *>).data.size }
            val layout = controller.get().supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById<SmartRefreshLayout>(R.id.sfView)
            // The private listener is read by reflection; calling it stands for the pull-up
            // gesture.
            val loadMore = { (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(layout) as OnLoadMoreListener).onLoadMore(layout) }
            // The first page holds 10, loadMore adds the other 2, and a resume loads the first
            // page again, back to 10.
            assertEquals(10, size())
            loadMore()
            waitFor { size() == 12 }
            controller.pause().resume()
            waitFor { size() == 10 }

            Settings.clearAccount()
            // Cleared so lastToast cannot match a toast shown earlier.
            ShadowToast.reset()
            // Signed out, the page request is refused with a toast.
            loadMore()
            waitFor { lastToast() == "请先登录" }
            signIn()
            // After signing in, the same page is asked for again and the list reaches 12.
            loadMore()
            waitFor { size() == 12 }
        }
    }

    @Test
    fun theApplicationsStillLoadAfterTheScreenIsRebuilt() {
        signIn()
        // recreate rebuilds the activity, and tab 1 must still load its applications.
        val rebuilt = start(1).recreate().get()
        assertEquals("待审核", rebuilt.list(1).text(0, R.id.tvState))
    }
}
