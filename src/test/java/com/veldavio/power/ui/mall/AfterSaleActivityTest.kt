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
import com.daltatia.robot.data.DataApplication
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class AfterSaleActivityTest : AppTest() {
    private fun open(count: Int?) = Robolectric.buildActivity(AfterSaleActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AfterSaleActivity::class.java).apply { count?.let { putExtra("count", it) } })
        .setup().get()

    /** The tab's list once it shows rows (not the empty view). */
    private fun AfterSaleActivity.list(position: Int): RecyclerView {
        lateinit var list: RecyclerView
        waitFor {
            val rv = supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById<RecyclerView>(R.id.rvView)?.also { list = it }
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
        assertEquals(3, (goods.adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals("骑行头盔", goods.text(0, R.id.tvContent))
        assertEquals("129.00", goods.text(0, R.id.tvPrice))
        goods.holder(0).getView<View>(R.id.tvRight).performClick()
        val choice = ShadowDialog.getLatestDialog()
        choice.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(choice.isShowing)

        val handling = open(1)
        assertTrue(handling.findViewById<RadioButton>(R.id.rbHandle).isChecked)
        val applications = handling.list(1)
        assertEquals("待审核", applications.text(0, R.id.tvState))
        assertEquals("待换货发货", applications.text(1, R.id.tvState))

        val records = open(2).list(2)
        assertEquals("退换货完成", records.text(0, R.id.tvState))
        assertEquals("取消", records.text(1, R.id.tvState))
    }

    @Test
    fun theOrderAndGoodsDetailScreensOpenAndGoBack() {
        signIn()
        val orderId = DataApplication.dataRepository.orderList(1, null).blockingFirst().resultData[0].orderId
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("orderId", "$orderId"))
            .setup().get()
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
}
