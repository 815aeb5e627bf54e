/*
 * Tests paying with money: package purchases with coupons and vouchers, instalment packages and
 * their bills, the deposit and its refund, and wallet top-ups. Most flows start at a list screen,
 * wait for the server's rows, tap one and capture the PayActivity intent, then build PayActivity
 * from that intent and pay from the balance. Coupon picking goes through startActivityForResult:
 * the started intent is captured from PayActivity's shadow, CouponActivity is built from it, and
 * its result is handed back by hand with receiveResult. Amounts are checked both on screen and by
 * reading the rider's account from the server again. The default signed-in rider starts with a
 * balance of 200.0 and a deposit of 300.0, as the wallet test shows.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.FrontUserCombo
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.adapter.CouponAdapter
import com.veldavio.power.ui.widget.layout.SettingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MoneyTest : AppTest() {
    /**
     * Reads the balance straight from the server with a blocking call, so the checks do not depend
     * on what any screen displays.
     */
    private fun balance() = RetrofitClient.client().frontUser().execute().body()!!.resultData!!.balance

    /**
     * True only while a dialog is showing and some view in it carries the given text.
     */
    private fun showsDialog(text: String) = shownDialog()?.window?.decorView?.let { viewWithText(it, text) } != null

    /** Opens the package list, picks the package in the row and taps buy. */
    private fun buyPackage(row: Int) {
        val packages = Robolectric.buildActivity(PurchasePackageActivity::class.java).setup().get()
        val list = packages.findViewById<RecyclerView>(R.id.packageRecyclerView)
        // The package list loads from the server; waiting for all 4 rows keeps row indexes stable
        // before tapping.
        waitFor { list.adapter?.itemCount == 4 }
        list.row(row).performClick()
        packages.findViewById<Button>(R.id.buyButton).performClick()
    }

    /** Opens the checkout of the first package and picks the coupon of 10 off its 99. */
    private fun checkoutWithCoupon(): PayActivity {
        buyPackage(0)
        val checkout = waitForStart(PayActivity::class.java)
        // pay_source 1 marks a package purchase; other flows below use 3 for a top-up, 4 for a
        // first instalment and 6 for bill repayment.
        assertEquals(1, checkout.getIntExtra("pay_source", -1))

        val pay = Robolectric.buildActivity(PayActivity::class.java, checkout).setup().get()
        pay.findViewById<TextView>(R.id.couponPriceTv).performClick()
        // Captures the coupon picker PayActivity asked to start for a result, so its intent can be
        // used to build CouponActivity.
        val pick = shadowOf(pay).nextStartedActivityForResult
        val coupons = Robolectric.buildActivity(CouponActivity::class.java, pick.intent).setup().get()
        val mine = coupons.findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor { mine.adapter?.itemCount == 3 }
        mine.row(1).findViewById<View>(R.id.useTv).performClick()
        val picked = shadowOf(coupons)
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        // Passes the picker's result code and intent back to PayActivity, which is how the chosen
        // coupon reaches the checkout.
        shadowOf(pay).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)
        // The package's 99 minus the picked coupon's 10 gives the 89.0 shown.
        assertEquals("89.0", pay.findViewById<TextView>(R.id.priceTv).text)
        return pay
    }

    @Test
    fun aPackageBoughtWithTheBalanceAndAPickedCouponIsChargedTheLowerPrice() {
        signInOld()
        val pay = checkoutWithCoupon()

        pay.findViewById<View>(R.id.rechargeBalance).performClick()
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付成功") }
        // 200 - 89 = 111, so both the screen and the server must show 111.0, proving the
        // discounted price and not 99 was charged.
        waitFor { pay.findViewById<TextView>(R.id.tvBalancePrice).text == "111.0" }
        assertEquals(111.0, balance(), 0.001)
        waitFor(5) { pay.isFinishing }
        // After a successful payment the checkout closes itself with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }

    @Test
    fun aBalanceCoveringOnlyTheDiscountedPricePaysForThePackage() {
        // A balance of 95 is below the list price 99 but covers the 89 discounted price. Paying
        // leaves 95 - 89 = 6.
        server.reset("""{"users": [{"phone": "13800000001", "account": {"balance": 95.0, "pledge": 300.0}}]}""")
        signInOld()
        val pay = checkoutWithCoupon()
        pay.findViewById<View>(R.id.rechargeBalance).performClick()
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付成功") }
        assertEquals(6.0, balance(), 0.001)
    }

    @Test
    fun aRowRecycledFromAnExpiredCouponOffersAnActiveOneForUse() {
        signInOld()
        // is_me 2 lists the rider's own coupons, 4 in the default data.
        val list = Robolectric.buildActivity(CouponActivity::class.java, Intent().putExtra("is_me", 2)).setup().get()
            .findViewById<RecyclerView>(R.id.couponRecyclerView)
        waitFor { list.adapter?.itemCount == 4 }
        val adapter = list.adapter as CouponAdapter
        // One holder is bound first to an expired coupon (status 2) and then to an active one
        // (status 0). A reused row must reset its use button and status icon rather than keep the
        // expired look.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, adapter.data.indexOfFirst { it.status == 2 })
        adapter.bindViewHolder(holder, adapter.data.indexOfFirst { it.status == 0 })
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.useTv).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.statusIv).visibility)
    }

    @Test
    fun aCouponOnOfferIsClaimedAndThenListedAmongTheRidersOwn() {
        signInOld()
        val offer = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        val list = offer.findViewById<RecyclerView>(R.id.couponRecyclerView)
        // With no extras the screen lists the 2 coupons on offer.
        waitFor { list.adapter?.itemCount == 2 }
        list.row(0).findViewById<View>(R.id.useTv).performClick()
        waitFor { lastToast() == "领取成功" }
        // Claiming the same coupon twice is refused by the server with an "already claimed"
        // message.
        list.row(0).findViewById<View>(R.id.useTv).performClick()
        waitFor { lastToast() == "您已领取过该优惠券" }

        val mine = Robolectric.buildActivity(CouponActivity::class.java, Intent().putExtra("is_me", 2)).setup().get()
        val held = mine.findViewById<RecyclerView>(R.id.couponRecyclerView)
        // The claimed coupon joins the rider's own list, which grows from 4 to 5.
        waitFor { held.adapter?.itemCount == 5 }
    }

    @Test
    fun anInstalmentPackageIsStartedWithItsFirstPeriodAndTheRestPaidFromTheBill() {
        signInOld()
        buyPackage(3)
        val stages = Robolectric.buildActivity(PayPackageActivity::class.java, waitForStart(PayPackageActivity::class.java)).setup().get()
        // Row 3 is the instalment package: 3 periods of 89.0 each.
        assertEquals("¥89.0x3期", stages.findViewById<TextView>(R.id.fenqiTv1).text)
        stages.findViewById<View>(R.id.buyButton).performClick()
        var agree: View? = null
        // The agreement confirm button may sit in the activity's own window or in a dialog, so
        // both are searched until one shows up.
        waitFor { agree = stages.window.decorView.findViewById(R.id.tv_ui_confirm) ?: shownDialog()?.findViewById(R.id.tv_ui_confirm); agree != null }
        agree!!.performClick()
        val first = waitForStart(PayActivity::class.java)
        // Only the first period, 89.0, is charged at checkout, with pay_source 4.
        assertEquals(4, first.getIntExtra("pay_source", -1))
        assertEquals("89.0", first.getStringExtra("pay_money"))

        val pay = Robolectric.buildActivity(PayActivity::class.java, first).setup().get()
        pay.findViewById<View>(R.id.rechargeBalance).performClick()
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付成功") }
        // 200 - 89 = 111 after the first period.
        waitFor { balance() == 111.0 }

        val bill = Robolectric.buildActivity(AllBillActivity::class.java, Intent().putExtra("combo_id", 5)).setup().get()
        val rows = bill.findViewById<RecyclerView>(R.id.billRecyclerView)
        waitFor { rows.adapter?.itemCount == 3 }
        // The bill for combo 5 has 3 rows, and the total is the 2 unpaid periods: 2 × 89 = 178.0.
        assertEquals("178.0", bill.findViewById<TextView>(R.id.allPriceTv).text)
        assertEquals("还款", rows.row(1).findViewById<TextView>(R.id.payTv).text)
        bill.findViewById<View>(R.id.allPayBtn).performClick()
        val rest = waitForStart(PayActivity::class.java)
        assertEquals(6, rest.getIntExtra("pay_source", -1))
        val payRest = Robolectric.buildActivity(PayActivity::class.java, rest).setup().get()
        payRest.findViewById<View>(R.id.rechargeBalance).performClick()
        payRest.findViewById<Button>(R.id.buyButton).performClick()
        // Repaying the 178 from a balance of 111 is refused. The toast is checked straight after
        // the tap, without waiting.
        assertEquals("余额不足", lastToast())
    }

    @Test
    fun theInstalmentCheckoutWithoutItsItemShowsThePassedPrice() {
        // Only a price and a setting id are passed, with no package item, and the screen must
        // still show that price.
        val intent = Intent().putExtra("pay_money", "267.0").putExtra("pay_setting_id", "5")
        val stages = Robolectric.buildActivity(PayPackageActivity::class.java, intent).setup().get()
        assertEquals("267.0", stages.findViewById<TextView>(R.id.priceTv).text)
    }

    @Test
    fun aTwoYearInstalmentBillNamesOnlyRealMonths() {
        // A 24-period package with 30-day periods; its bill spans two years.
        server.reset("""{"combos": [{"comboId": 5, "comboName": "分期两年卡", "comboDesc": "分24期", "price": 720.0, "validity": 720,
            "closeStatus": 0, "isStages": 1, "periods": 24, "numberDays": 30, "everyPrice": 30.0}]}""")
        signInOld()
        // The package is bought straight through the API with balance payment, so only the bill
        // screen is exercised.
        RetrofitClient.client().PeriodizationCombo(FrontUserCombo("5", "BALANCE")).execute()
        val rows = Robolectric.buildActivity(AllBillActivity::class.java, Intent().putExtra("combo_id", 5)).setup().get()
            .findViewById<RecyclerView>(R.id.billRecyclerView)
        waitFor { rows.adapter?.itemCount == 24 }
        val months = (rows.adapter as AllBillActivity.BillAdapter).data.map { it.month!!.removeSuffix("月账单").toInt() }
        // Each of the 24 rows must name a month from 1 to 12. Months past the twelfth have to wrap
        // around instead of reading 13 to 24.
        assertTrue(months.toString(), months.all { it in 1..12 })
    }

    @Test
    fun theDepositIsPaidByWeChatWithoutAnAppAndARefundWaitsForTheBatteryReturn() {
        // Rider 13800000003 has not paid a deposit, so the screen offers "去交纳" (pay) and asks for
        // 330.0.
        signInOld("13800000003")
        val deposit = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        val pay1 = deposit.findViewById<TextView>(R.id.tuikuan)
        waitFor { pay1.text == "去交纳" }
        deposit.findViewById<View>(R.id.pay1).performClick()
        val checkout = waitForStart(PayActivity::class.java)
        assertEquals("330.0", checkout.getStringExtra("pay_money"))
        val pay = Robolectric.buildActivity(PayActivity::class.java, checkout).setup().get()
        // No balance option is chosen, so payment goes by WeChat. In this test it fails, and the
        // server must still show a deposit of 0.
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付失败") }
        assertEquals(0.0, RetrofitClient.client().frontUser().execute().body()!!.resultData!!.pledge, 0.0)

        // Switches to the default rider, who holds a 300 deposit and a battery. A refund is
        // refused until that battery is returned.
        signInOld()
        val paid = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        val refund = paid.findViewById<TextView>(R.id.pay1_new)
        waitFor { refund.text == "申请退还" }
        refund.performClick()
        waitFor { lastToast() == "请先退还电池" }
        RetrofitClient.client().quitBattery("BT4820A0001", "1").execute()
        refund.performClick()
        // Once the battery is returned, the refund request is accepted. The button then shows
        // "审核中" (under review) and is disabled.
        waitFor { refund.text == "审核中" && !refund.isEnabled }
    }

    @Test
    fun theDepositScreenOpensForAnInsuredRiderWhoseInsuranceDaysAreBlank() {
        // The rider is insured but has a blank insurance-time string; the deposit screen must
        // still show layout2 instead of failing on it.
        server.reset("""{"users": [{"phone": "13800000001", "account": {"pledge": 300.0, "insurance": 30.0, "insuranceTimeStr": ""}}]}""")
        signInOld()
        val deposit = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        waitFor { deposit.findViewById<View>(R.id.layout2).visibility == View.VISIBLE }
    }

    @Test
    fun theDepositPaidFromTheBalanceIsShownPaidAndClosesTheCheckout() {
        server.reset("""{"users": [{"phone": "13800000003", "account": {"balance": 400.0}}]}""")
        signInOld("13800000003")
        val deposit = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        waitFor { deposit.findViewById<TextView>(R.id.tuikuan).text == "去交纳" }
        deposit.findViewById<View>(R.id.pay1).performClick()
        val pay = Robolectric.buildActivity(PayActivity::class.java, waitForStart(PayActivity::class.java)).setup().get()
        pay.findViewById<View>(R.id.rechargeBalance).performClick()
        pay.findViewById<Button>(R.id.buyButton).performClick()
        waitFor { showsDialog("支付成功") }
        assertEquals(300.0, RetrofitClient.client().frontUser().execute().body()!!.resultData!!.pledge, 0.0)
        // 400 - 330 = 70 left, and the server now records a 300 deposit.
        assertEquals(70.0, balance(), 0.001)
        waitFor(5) { pay.isFinishing }
    }

    @Test
    fun theWalletShowsBalanceAndDepositAndTopsUpTheChosenAmount() {
        signInOld()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The wallet shows the default 200.0 balance and the 300.0 deposit.
        waitFor { wallet.findViewById<TextView>(R.id.balanceTv).text == "200.0" }
        assertEquals("300.0", wallet.findViewById<SettingBar>(R.id.my_yaji).rightText)
        wallet.findViewById<View>(R.id.chongzhiLl).performClick()

        val topUp = Robolectric.buildActivity(WalletChongZhiActivity::class.java, waitForStart(WalletChongZhiActivity::class.java)).setup().get()
        topUp.findViewById<View>(R.id.chongzhiTv).performClick()
        // Topping up with no amount chosen is refused with a prompt.
        assertEquals("请选择充值金额", lastToast())
        topUp.findViewById<RecyclerView>(R.id.recyclerView).row(3).performClick()
        topUp.findViewById<View>(R.id.chongzhiTv).performClick()
        val checkout = waitForStart(PayActivity::class.java)
        assertEquals(3, checkout.getIntExtra("pay_source", -1))
        // Row 3 of the amounts is 50; the checkout receives it as "50" with pay_source 3.
        assertEquals("50", checkout.getStringExtra("pay_money"))
    }
}
