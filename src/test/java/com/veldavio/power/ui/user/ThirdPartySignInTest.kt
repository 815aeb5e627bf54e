/*
 * Follows a QQ sign-in for an account with no phone through PhoneActivity and CodeActivity to the
 * main screen. It then signs in with QQ again to show that the bound account skips phone entry.
 * Each screen is built from the intent the previous one started, which waitForStart returns, so
 * the ThirdInfo parcel travels along the chain as on a device.
 */
package com.veldavio.power.ui.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ThirdPartySignInTest : AppTest() {
    private fun openLogin() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun aNewQqUserBindsAPhoneByCodeAndThenSignsInDirectly() {
        openLogin().findViewById<View>(R.id.loginQQ).performClick()
        val phoneIntent = waitForStart(PhoneActivity::class.java)
        // The QQ profile handed to the phone screen must carry these id, type, nickname and avatar
        // values.
        assertEquals(ThirdInfo("qq-stand-in-user", "QQ", "QQ用户", "android.resource://com.veldavio.power/mipmap/ic_launcher"),
            phoneIntent.getParcelableExtra<ThirdInfo>("bind_phone_third_info"))

        val phone = Robolectric.buildActivity(PhoneActivity::class.java, phoneIntent).setup().get()
        phone.findViewById<EditText>(R.id.etPhone).setText("1390000")
        // A seven-digit phone leaves the done button disabled, yet a click still shows a prompt
        // for the phone number.
        assertFalse(phone.findViewById<View>(R.id.doneButton).isEnabled)
        phone.findViewById<View>(R.id.doneButton).performClick()
        waitFor { lastToast() == "请输入您的手机号" }
        // Lets 2.1 seconds pass after the prompt before the valid phone is entered.
        runFor(2100)
        phone.findViewById<EditText>(R.id.etPhone).setText("13900000007")
        phone.findViewById<View>(R.id.doneButton).performClick()
        val codeIntent = waitForStart(CodeActivity::class.java)

        val code = Robolectric.buildActivity(CodeActivity::class.java, codeIntent).setup().get()
        // The code screen shows the phone's last four digits, and its resend button counts down
        // while disabled.
        assertTrue(code.findViewById<TextView>(R.id.tvNumber).text.contains("0007"))
        waitFor { code.findViewById<TextView>(R.id.tvCode).text.endsWith("s后重新获取") }
        assertFalse(code.findViewById<View>(R.id.tvCode).isEnabled)
        // The code the server issued enables done, and confirming it binds the phone and signs in.
        code.findViewById<EditText>(R.id.verificationCodeEditText).setText(server.smsCode("13900000007"))
        assertTrue(code.findViewById<View>(R.id.doneButton).isEnabled)
        code.findViewById<View>(R.id.doneButton).performClick()
        waitForStart(MainActivity::class.java)
        assertEquals("13900000007", Settings.account!!.phone)

        // With the account cleared, the same QQ login now finds the bound phone and goes to the
        // identity question instead of the phone screen.
        Settings.clearAccount()
        openLogin().findViewById<View>(R.id.loginQQ).performClick()
        waitForStart(IdentityActivity::class.java)
        assertEquals("13900000007", Settings.account!!.phone)
    }
}
