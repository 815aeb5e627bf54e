/*
 * Signs in, opens the deposit screen and checks three things. The deposit and insurance prices
 * load from the server, and the list shows two rows. Choosing Alipay and buying places one order
 * for both amounts. The terms link opens the deposit notice screen.
 */
package com.veldavio.power.ui.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.ProviderTest
import com.veldavio.power.R
import com.veldavio.power.ShadowPayTask
import com.veldavio.power.ui.user.DepositInsuranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class DepositActivityTest : ProviderTest() {
    @Test
    fun theDepositAndInsuranceArePaidTogetherAndTheTermsOpen() {
        signIn()
        val activity = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tvPledgePrice).text.toString() == "300.0" }
        assertEquals("30.0", activity.findViewById<TextView>(R.id.tvInsurancePrice).text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        activity.findViewById<View>(R.id.rechargeAlipay).performClick()
        activity.findViewById<View>(R.id.buyButton).performClick()
        waitFor { ShadowPayTask.lastOrderInfo != null }
        // A deposit of 300.0 plus 30.0 insurance gives the single order amount of 330.00.
        assertTrue(ShadowPayTask.lastOrderInfo!!, ShadowPayTask.lastOrderInfo!!.contains("total_amount=330.00"))
        // After time has passed for the pay call to answer, the screen must still be open.
        runFor(300)
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.tou).performClick()
        waitForStart(DepositInsuranceActivity::class.java)
    }
}
