/*
 * Drives OrderActivity's five status tabs and OrderDetailActivity against the test server. orders
 * replaces the seed's orders with one order per given status, open signs in and builds the
 * activity, and tab clicks a radio button and waits for the fragment tagged f plus the tab
 * position to bind a first row. The positions used are pay 0, send 1, receive 2, judge 3 and all
 * 4. Tests cover row texts and prices, the payment countdown, confirming receipt from fresh and
 * recycled rows, the detail screen, server refusals, paging, nested strips and recreation.
 */
package com.veldavio.power.ui.mall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrderActivityTest : AppTest() {
    /**
     * Set by open, or in the last test by recreating the activity; tab reads it.
     */
    private lateinit var activity: OrderActivity

    private fun open() {
        signIn()
        activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
    }

    /** Gives the account these orders instead of the seed's. */
    private fun orders(vararg statuses: String) {
        // Reads the seed again on each call and keeps its other mall data; each new order has
        // discount 0 and one item 101.
        val mall = JsonParser.parseString(javaClass.classLoader!!.getResource("stubserver/seed.json")!!.readText())
            .asJsonObject.getAsJsonObject("mall")
        val orders = JsonArray()
        statuses.forEach { orders.add(JsonParser.parseString("""{"status": "$it", "discount": 0, "items": [{"id": "101", "qty": 1}]}""")) }
        mall.add("orders", orders)
        server.reset("""{"mall": $mall}""")
    }

    /** Switches to the tab and returns its list once it shows rows (not the empty view). */
    private fun tab(button: Int, position: Int): RecyclerView {
        // The click starts the switch; the list is returned once that tab's fragment shows a bound
        // row.
        activity.findViewById<View>(button).performClick()
        lateinit var list: RecyclerView
        waitFor {
            val view = activity.supportFragmentManager.findFragmentByTag("f$position")?.view
            val rv = view?.findViewById<RecyclerView>(R.id.rvView)?.also { list = it }
            rv != null && rv.items().isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null
        }
        return list
    }

    private fun RecyclerView.text(position: Int, id: Int) =
        (findViewHolderForAdapterPosition(position) as BaseViewHolder).getView<TextView>(id).text.toString()

    private fun RecyclerView.items() = (adapter as BaseQuickAdapter<*, *>).data

    @Test
    fun ordersAreListedByTabAndConfirmingReceiptMovesTheOrderToReview() {
        open()
        val pay = tab(R.id.rbPay, 0)
        assertEquals(1, pay.items().size)
        assertEquals("未支付", pay.text(0, R.id.tvState))
        // The seed's unpaid order costs 129.00 less a 10.00 discount, and the 119.00 left is shown
        // separately in tvPrice.
        assertEquals("总价 ¥129.00  优惠 ¥10.00  需付款 ¥", pay.text(0, R.id.tvDesc))
        assertEquals("119.00", pay.text(0, R.id.tvPrice))
        val left = pay.text(0, R.id.tvCountTimeText)
        // A fresh unpaid order shows just under 24 hours left, and the next wait sees it tick.
        assertTrue(left, left.matches(Regex("23:59:\\d\\d")))
        waitFor { pay.text(0, R.id.tvCountTimeText) != left }

        val receive = tab(R.id.rbReceive, 2)
        assertEquals("确认收货", receive.text(0, R.id.tvRight))
        (receive.findViewHolderForAdapterPosition(0) as BaseViewHolder).getView<View>(R.id.tvRight).performClick()
        // Confirming in the dialog moves the order off the receive tab, which then empties.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        waitFor { receive.items().isEmpty() }

        val judge = tab(R.id.rbJudge, 3)
        // The review tab must reach four orders.
        waitFor { judge.items().size == 4 }
        assertEquals("x1", judge.text(0, R.id.tvNumber))
    }

    @Test
    fun theAllTabSendsNoStatusAndARecycledRowStillConfirmsReceipt() {
        val mall = JsonParser.parseString(javaClass.classLoader!!.getResource("stubserver/seed.json")!!.readText())
            .asJsonObject.getAsJsonObject("mall")
        val orders = JsonArray()
        // Eight unpaid orders and one waiting order make nine, the last at index 8 and off screen
        // at first.
        repeat(8) { orders.add(JsonParser.parseString("""{"status": "NOT_PAY", "discount": 0, "items": [{"id": "101", "qty": 1}]}""")) }
        orders.add(JsonParser.parseString("""{"status": "WAIT_TAKE", "discount": 0, "items": [{"id": "103", "qty": 1}]}"""))
        mall.add("orders", orders)
        server.reset("""{"mall": $mall}""")
        open()
        val all = tab(R.id.rbAll, 4)
        assertEquals(9, all.items().size)
        // Scrolls 100 px at a time and lets layout run until row 8 is bound, on a recycled holder.
        while (all.findViewHolderForAdapterPosition(8) == null) {
            all.scrollBy(0, 100)
            runFor(20)
        }
        val last = all.findViewHolderForAdapterPosition(8) as BaseViewHolder
        assertEquals("确认收货", last.getView<TextView>(R.id.tvRight).text.toString())
        last.getView<View>(R.id.tvRight).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        // The confirmed order, last in the all list, becomes WAIT_COMMENT.
        waitFor { (all.items().last() as OrderListBean).orderStatus == "WAIT_COMMENT" }
    }

    @Test
    fun aRowOpensItsOrderWithItsGoodsAndPaymentCountdownOrTheServersMessage() {
        open()
        val pay = tab(R.id.rbPay, 0)
        pay.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent the row started is used to build the detail screen.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, waitForStart(OrderDetailActivity::class.java)).setup().get()
        val goods = detail.findViewById<RecyclerView>(R.id.rvView)
        waitFor { goods.items().isNotEmpty() }
        // The detail lists as many goods as the row's order has.
        assertEquals((pay.items()[0] as OrderListBean).commodities.size, goods.items().size)
        assertTrue(detail.findViewById<TextView>(R.id.tvCountTimeText).text.startsWith("23:59:"))

        // Order id 0 does not exist, and the server's message shows as a toast.
        Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", "0")).setup()
        waitFor { lastToast() == "订单不存在" }
    }

    @Test
    fun aRefusedListShowsTheServersMessage() {
        // Without signIn the list request is refused with a toast.
        Robolectric.buildActivity(OrderActivity::class.java).setup()
        waitFor { lastToast() == "请先登录" }
    }

    @Test
    fun anOrderOfMoreThanFourGoodsShowsAPictureStripSpacedOnceAfterReloads() {
        open()
        val send = tab(R.id.rbSend, 1)
        val strip = (send.findViewHolderForAdapterPosition(0) as BaseViewHolder).getView<RecyclerView>(R.id.rvView)
        // The first order on the send tab has five goods: a strip of 5 with one decoration.
        assertEquals(5, strip.adapter!!.itemCount)
        assertEquals(1, strip.itemDecorationCount)
        val shown = send.items()
        tab(R.id.rbPay, 0)
        tab(R.id.rbSend, 1)
        // Waits for newly loaded data (a different list object) and a bound row 0; the strip must
        // still have one decoration, not one per reload.
        waitFor { send.items() !== shown && send.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, (send.findViewHolderForAdapterPosition(0) as BaseViewHolder).getView<RecyclerView>(R.id.rvView).itemDecorationCount)
    }

    @Test
    fun aLaterPageIsShownOnceAfterReturningAndAFailedOneIsAskedForAgain() {
        // Twelve unpaid orders give a first page of 10 and a second page of 2.
        orders(*Array(12) { "NOT_PAY" })
        open()
        val all = tab(R.id.rbAll, 4)
        // the pull-up gesture ends in the listener the screen set
        val layout = activity.supportFragmentManager.findFragmentByTag("f4")!!.requireView().findViewById<SmartRefreshLayout>(R.id.sfView)
        val loadMore = { (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(layout) as OnLoadMoreListener).onLoadMore(layout) }
        assertEquals(10, all.items().size)
        loadMore()
        waitFor { all.items().size == 12 }
        // Switching away and back loads the first page again, back to 10.
        tab(R.id.rbPay, 0)
        tab(R.id.rbAll, 4)
        waitFor { all.items().size == 10 }

        Settings.clearAccount()
        // Signed out, loadMore is refused; signing in and retrying brings the list to 12.
        loadMore()
        waitFor { lastToast() == "请先登录" }
        signIn()
        loadMore()
        waitFor { all.items().size == 12 }
    }

    @Test
    fun aRefusedReceiptOrDetailActionShowsTheServersMessage() {
        orders("WAIT_TAKE")
        open()
        val receive = tab(R.id.rbReceive, 2)
        val id = "${(receive.items()[0] as OrderListBean).orderId}"
        // Confirming through the repository first means the screen's own confirm later hits an
        // order that is no longer waiting.
        DataApplication.dataRepository.orderSure(id).blockingFirst()
        (receive.findViewHolderForAdapterPosition(0) as BaseViewHolder).getView<View>(R.id.tvRight).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        waitFor { lastToast() == "当前订单状态不能进行此操作" }

        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", id)).setup().get()
        waitFor { detail.findViewById<RecyclerView>(R.id.rvView).items().isNotEmpty() }
        // Calls the presenter directly; each action must add exactly one toast, the server's
        // answer.
        val presenter = detail.mPresenter
        listOf({ presenter.orderSure(id) }, { presenter.orderCancel(id) }, { presenter.orderDelete(id) },
            { presenter.getPayInfo(id, "WX") }, { presenter.logisticsInfo("P$id") }).forEach {
            val shown = ShadowToast.shownToastCount()
            it()
            waitFor { ShadowToast.shownToastCount() == shown + 1 }
        }
    }

    @Test
    fun theTabsStillLoadAfterTheScreenIsRebuilt() {
        signIn()
        val controller = Robolectric.buildActivity(OrderActivity::class.java).setup()
        // The field now holds the recreated activity, so tab works on the new screen.
        activity = controller.recreate().get()
        assertEquals("未支付", tab(R.id.rbPay, 0).text(0, R.id.tvState))
        assertEquals("确认收货", tab(R.id.rbReceive, 2).text(0, R.id.tvRight))
    }
}
