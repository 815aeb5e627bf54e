/*
 * Checks the balance log, the package orders with their swaps, and the package screen. The @Before
 * step signs in with the older session, buys package 1 from the balance and swaps battery
 * S3-48V20Ah-1 through direct API calls. Because it runs before every test, each test starts with
 * one purchase and one swap, which is why the lists wait for a single row. The balance test then
 * picks last month in the date dialog and expects the list and the totals to empty, since the
 * purchase falls in the current month.
 */
package com.veldavio.power.ui.activity

import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.Exchange
import com.veldavio.power.mode.net.FrontUserCombo
import com.veldavio.power.mode.net.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Calendar

class RecordsTest : AppTest() {
    /** The rider buys a month package from the balance and swaps a battery with it. */
    @Before
    fun buyAndSwap() {
        signInOld()
        // The responses are not checked here. A purchase or swap that failed would show up later,
        // when the lists never reach one row.
        RetrofitClient.client().buyCombo(FrontUserCombo("1", "BALANCE")).execute()
        RetrofitClient.client().exchange(Exchange("S3-48V20Ah-1")).execute()
    }

    @Test
    fun theBalanceLogShowsThisMonthsPurchaseAndAnotherMonthPickedInTheDialog() {
        val screen = Robolectric.buildActivity(TransactionRecordActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.transactionRecordRecyclerView)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("支出 ¥99.0 收入 0.0", screen.findViewById<TextView>(R.id.shouruTv).text)
        // The currency sign is stripped, so only the signed amount is compared.
        assertEquals("-99.0", list.row(0).findViewById<TextView>(R.id.moneyTv).text.removePrefix("¥"))

        screen.findViewById<TextView>(R.id.selectDateTv).performClick()
        var picker: DatePicker? = null
        // The dialog may appear after the click, so the search for the picker is retried until it
        // finds one.
        waitFor { picker = shownDialog()?.window?.decorView?.let { findPicker(it) }; picker != null }
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // Day 1 exists in every month, while today's day may not. For example, the 31st would not
        // fit in a 30-day previous month.
        picker!!.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1)
        tapInDialog("确定")
        // Calendar.MONTH counts from 0, so for March it is 2 and the label expects month + 1.
        assertEquals("${last.get(Calendar.YEAR)}年${last.get(Calendar.MONTH) + 1}月", screen.findViewById<TextView>(R.id.selectDateTv).text)
        waitFor { list.adapter?.itemCount == 0 }
        assertEquals("支出 ¥0.0 收入 0.0", screen.findViewById<TextView>(R.id.shouruTv).text)
    }

    /**
     * Depth-first search for the first DatePicker in the tree.
     */
    private fun findPicker(view: android.view.View): DatePicker? {
        if (view is DatePicker) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findPicker(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun aPackageOrderOpensTheBatterySwapsMadeWithIt() {
        val orders = Robolectric.buildActivity(OrderRecordActivity::class.java).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.orderRecordRecyclerView)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("套餐名称: 月卡", list.row(0).findViewById<TextView>(R.id.compoTv).text)
        list.row(0).performClick()

        // Builds the detail screen from the intent the order row started, so it receives that
        // order's extras.
        val detail = Robolectric.buildActivity(OrderRecordInfoActivity::class.java, waitForStart(OrderRecordInfoActivity::class.java)).setup().get()
        assertEquals("月卡", detail.findViewById<TextView>(R.id.recordTv1).text)
        val swaps = detail.findViewById<RecyclerView>(R.id.recordRecyclerView)
        waitFor { swaps.adapter?.itemCount == 1 }
        assertEquals("电池ID: S3-48V20Ah-1", swaps.row(0).findViewById<TextView>(R.id.itemTv1).text)
        assertEquals("租换地点: 长风街换电站", swaps.row(0).findViewById<TextView>(R.id.itemTv2).text)
    }

    @Test
    fun thePackageScreenShowsThePackageInUseAndLeadsToBuyingAnother() {
        val screen = Robolectric.buildActivity(SetMealActivity::class.java).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.surplusTv).text == "月卡" }
        // A click before a listener is set would start nothing, so the test waits for one.
        waitFor { screen.findViewById<TextView>(R.id.buyPackageBtn).hasOnClickListeners() }
        screen.findViewById<TextView>(R.id.buyPackageBtn).performClick()
        waitForStart(PurchasePackageActivity::class.java)
    }
}
