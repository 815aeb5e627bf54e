package com.veldavio.power.ui.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltatia.robot.data.DataApplication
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
    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), PurchasePackageActivity::class.java)) =
        Robolectric.buildActivity(PurchasePackageActivity::class.java, intent).setup().get()

    private fun PurchasePackageActivity.meals() = (findViewById<RecyclerView>(R.id.recyclerView).adapter as SetMealAdapter).data

    private fun PurchasePackageActivity.coupons() = (findViewById<RecyclerView>(R.id.recyclerView1).adapter as CouponAdapter).data

    private fun balance() = runBlocking { DataApplication.dataRepository.frontUser().resultData.balance }

    @Test
    fun thePackageAskedForIsBoughtFromTheBalanceWithAUsableCoupon() {
        signIn("13800000001")
        val activity = open(Intent(RuntimeEnvironment.getApplication(), PurchasePackageActivity::class.java)
            .putExtra(PurchasePackageActivity.PURCHASE_ID, 1))
        waitFor { activity.coupons().isNotEmpty() }
        assertEquals(listOf(1), activity.meals().filter { it.select }.map { it.comboId })
        // the 99.00 package: unused coupons whose threshold it meets (not the 200 one, not the expired one)
        assertEquals(listOf(20.0, 90.0), activity.coupons().map { it.couponEntity.meetMoney })
        waitFor { activity.findViewById<TextView>(R.id.tvBalancePrice).text.toString() == "￥200.0" }

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView1)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.buyButton).performClick()

        waitFor { activity.isFinishing }
        assertEquals("购买成功", lastToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(111.0, balance(), 0.0)
    }

    @Test
    fun aBalanceTooShortIsRefusedAndNothingIsTaken() {
        signIn("13800000002")
        val activity = open()
        waitFor { activity.meals().any { it.select } }
        activity.findViewById<View>(R.id.buyButton).performClick()
        waitFor { lastToast() == "余额不足，请先充值" }
        assertFalse(activity.isFinishing)
        assertEquals(5.0, balance(), 0.0)
    }
}
