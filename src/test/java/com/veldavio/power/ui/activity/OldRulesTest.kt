/*
 * Tests rules around coupons, vouchers, shop booking, battery rental and the service phone call
 * against the test server. Server state is often set up first through direct RetrofitClient calls
 * or SpUtil values, such as a claimed voucher, a booking or a package id. The screen is then
 * driven through the UI and the outcome is read back from the server. Dialogs are found by
 * searching the activity window and the shown dialog, since either may hold the button.
 */
package com.veldavio.power.ui.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.loginToHome
import com.veldavio.power.mode.net.FrontShopAppointment
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.reqCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OldRulesTest : AppTest() {
    /**
     * True only while a dialog is showing that contains a view with the given text.
     */
    private fun showsDialog(text: String) = shownDialog()?.window?.decorView?.let { viewWithText(it, text) } != null

    @Test
    fun aCouponBelowItsMinimumIsRefusedAndAMissingInsuranceIsAskedFor() {
        signInOld()
        // Picking mode (is_me 1) with manjuan set and a 29.0 order: row 1 has a 90.0 minimum, so
        // it is refused and the picker stays open.
        val pick = Robolectric.buildActivity(CouponActivity::class.java, Intent().putExtra("is_me", 1)
            .putExtra("manjuan", true).putExtra("pay_money", "29.0")).setup().get()
        val list = pick.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor { list.adapter?.itemCount == 3 }
        list.row(1).findViewById<View>(R.id.useTv).performClick()
        assertEquals("订单金额不能小于90.0元", lastToast())
        assertFalse(pick.isFinishing)

        // Marks the rider as special with no insurance, so using a held coupon first asks for
        // insurance to be paid.
        SpUtil.put("user_special", 1)
        SpUtil.put("user_insurance", 0.0)
        val mine = Robolectric.buildActivity(CouponActivity::class.java, Intent().putExtra("is_me", 2)).setup().get()
        val held = mine.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor { held.adapter?.itemCount == 4 }
        held.row(0).findViewById<View>(R.id.useTv).performClick()
        waitFor { showsDialog("还未缴纳保险,是否立即缴纳?") }
    }

    @Test
    fun aVoucherAloneLowersThePriceCharged() {
        signInOld()
        // Claims coupon 12 through the API so that it appears among the vouchers offered.
        RetrofitClient.client().collarCoupon("12").execute()
        val pay = Robolectric.buildActivity(PayActivity::class.java, Intent().putExtra("pay_money", "99.0")
            .putExtra("pay_setting_id", "1").putExtra("pay_source", 1)).setup().get()
        pay.findViewById<TextView>(R.id.dijuan_tv).performClick()
        val pick = shadowOf(pay).nextStartedActivityForResult
        val coupons = Robolectric.buildActivity(CouponActivity::class.java, pick.intent).setup().get()
        val vouchers = coupons.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor { vouchers.adapter?.itemCount == 2 }
        vouchers.row(1).findViewById<View>(R.id.useTv).performClick()
        shadowOf(pay).receiveResult(pick.intent, shadowOf(coupons).resultCode, shadowOf(coupons).resultIntent)
        // The voucher takes 3 off 99, giving 96.0. The balance then goes from 200 to 200 - 96 =
        // 104.
        assertEquals("96.0", pay.findViewById<TextView>(R.id.priceTv).text)

        pay.findViewById<View>(R.id.rechargeBalance).performClick()
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付成功") }
        assertEquals(104.0, RetrofitClient.client().frontUser().execute().body()!!.resultData!!.balance, 0.001)
    }

    @Test
    fun bookingAgainAtTheBookedShopOffersToCancelTheBooking() {
        signInOld()
        // A package id is stored so booking is allowed. A booking at shop 3 is then made through
        // the API before the screen opens.
        SpUtil.put("user_combo_id", 1)
        RetrofitClient.client().appointment(FrontShopAppointment("23:59", 3, "48V20Ah")).execute()
        val screen = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.businessRecyclerView)
        waitFor { list.adapter?.itemCount == 6 }
        // The shop list is filtered by name, and the first remaining row is the shop that gets
        // booked again.
        screen.findViewById<android.widget.EditText>(R.id.editStore).setText("长风")
        val row = list.row(0)
        row.findViewById<RecyclerView>(R.id.guigeRecyclerView).row(0).performClick()
        row.findViewById<View>(R.id.yuyueLl).performClick()

        var cancel: View? = null
        // The cancel button may sit in the window or in a dialog, so both are checked on each try.
        waitFor { cancel = screen.window.decorView.findViewById(R.id.cancelTv) ?: shownDialog()?.findViewById(R.id.cancelTv); cancel != null }
        cancel!!.performClick()
        waitFor { lastToast() == "取消预约成功" }
        // After cancelling, the server reports no booking for the rider.
        assertFalse(RetrofitClient.client().isUserAppo().execute().body()!!.isResultStatus)
    }

    @Test
    fun withoutAPackageNoBatteryIsRentedAndThePackageLabelLeadsToBuyingOne() {
        signInOld()
        val screen = Robolectric.buildActivity(BatteryActivity::class.java, Intent().putExtra("scan_batteryCode", "S1-48V20Ah-2")).setup().get()
        val label = screen.findViewById<TextView>(R.id.tv2)
        // The package label shows "未购买" (not bought), so renting is refused with "套餐未购买".
        waitFor { label.text == "未购买" }
        screen.findViewById<Button>(R.id.zuButteryBtn).performClick()
        assertEquals("套餐未购买", lastToast())
        label.performClick()
        waitForStart(PurchasePackageActivity::class.java)
        // The rider's battery on the server is still BT4820A0001 and not the scanned one, so no
        // rental happened.
        assertEquals("BT4820A0001", RetrofitClient.client().frontUserBattery().execute().body()!!.resultData!!.batteryCode)
    }

    @Test
    fun afterSignInTheServiceCallDialsTheServersNumber() {
        signIn()
        // Copies the token from the signed-in account into SpUtil, where screens read it, before
        // fetching the account.
        SpUtil.put("USER_ACCESS_TOKEN", com.daltatia.robot.base.common.Settings.account!!.accessToken)
        val account = RetrofitClient.client().frontUser().execute().body()!!
        val screen = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
        // loginToHome saves the service phone from the account, which is waited for in SpUtil.
        screen.loginToHome(account)
        waitFor { SpUtil.getString("User_contact_data_phone") == "400-000-0000" }
        // CALL_PHONE is granted so reqCall starts a dial intent instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        screen.reqCall()
        var call: Intent? = null
        // Keeps the first ACTION_CALL intent found, so a later non-call start does not clear it
        // before the loop ends.
        waitFor { call = nextStarted()?.takeIf { it.action == Intent.ACTION_CALL } ?: call; call != null }
        assertEquals("tel:400-000-0000", call!!.dataString)
    }
}
