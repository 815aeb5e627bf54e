/*
 * Checks the wallet top-up screen. Amounts are picked from a list, and Alipay orders go through
 * ShadowPayTask, whose resultStatus sets the answer. WeChat answers are delivered the way the SDK
 * delivers them, through WXPayEntryActivity. The wallet finishes with RESULT_OK only after a
 * success answer. A cancelled answer leaves it open and the balance unchanged.
 */
package com.veldavio.power.ui.pay

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.veldavio.power.ProviderTest
import com.veldavio.power.R
import com.veldavio.power.ShadowPayTask
import com.veldavio.power.wxapi.WXPayEntryActivity
import com.daltatia.robot.data.DataApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WalletActivityTest : ProviderTest() {
    private fun open(): WalletActivity {
        signIn()
        return Robolectric.buildActivity(WalletActivity::class.java).setup().get()
    }

    /**
     * Waits until the row at position is bound, since the list lays out its rows after loading,
     * then taps it.
     */
    private fun WalletActivity.pickAmount(position: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun balance() = runBlocking { DataApplication.dataRepository.frontUser().resultData.balance }

    /**
     * WeChat answers a payment the way it does on a device: it starts the app's
     * wxapi.WXPayEntryActivity with the answer.
     */
    private fun weChatAnswers(errCode: Int) {
        // Sends the pay response through the SDK's message channel to this app's entry activity.
        // It then takes the start intent that send produced and builds the activity from it, so
        // the activity handles the answer.
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            bundle = Bundle().also {
                // errCode is written into the bundle in PayResp's format, and the token entry is
                // put alongside it as the SDK's messages carry it.
                PayResp().apply { this.errCode = errCode }.toBundle(it)
                it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            }
        })
        Robolectric.buildActivity(WXPayEntryActivity::class.java, waitForStart(WXPayEntryActivity::class.java)).setup()
    }

    @Test
    fun aTopUpByAlipayIsOrderedForTheAmountAndStaysUnpaidWhenAlipayAnswersCancelled() {
        val activity = open()
        activity.pickAmount(3)
        // Position 3 of the amount list is 50, and that figure becomes the Alipay order's
        // total_amount of 50.00.
        assertEquals("50", activity.findViewById<TextView>(R.id.totalMoney).text.toString())
        activity.findViewById<View>(R.id.rechargeAlipay).performClick()
        activity.findViewById<View>(R.id.payButton).performClick()

        waitFor { ShadowPayTask.lastOrderInfo != null }
        assertTrue(ShadowPayTask.lastOrderInfo!!, ShadowPayTask.lastOrderInfo!!.contains("total_amount=50.00"))
        runFor(300)
        assertFalse(activity.isFinishing)
        // The seeded balance of 200.0 is unchanged, so the cancelled top-up was not credited.
        assertEquals(200.0, balance(), 0.0)
    }

    @Test
    fun aTopUpByWeChatSaysWeChatIsNotInstalled() {
        val activity = open()
        // No payment method is tapped here, so the pay button uses the screen's default. With no
        // WeChat app present it toasts and stays open.
        activity.pickAmount(0)
        activity.findViewById<View>(R.id.payButton).performClick()
        waitFor { lastToast() == "未安装微信" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anAlipayAnswerOf9000ReturnsResultOk() {
        // Set before opening, so the Alipay call made by the screen answers with status 9000.
        ShadowPayTask.resultStatus = "9000"
        val activity = open()
        activity.pickAmount(5)
        activity.findViewById<View>(R.id.rechargeAlipay).performClick()
        activity.findViewById<View>(R.id.payButton).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun onlyAWeChatAnswerWithErrCode0ReturnsResultOk() {
        val activity = open()
        // A cancel answer comes first, and after 200 ms the wallet must still be open.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        runFor(200)
        assertFalse(activity.isFinishing)
        // Only the success answer makes the wallet finish with RESULT_OK.
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
