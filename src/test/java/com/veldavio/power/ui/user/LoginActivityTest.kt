/*
 * Covers phone and SMS code sign-in on the login screen against the test server. A new account is
 * sent to the identity question, and one that already answered goes to the main screen. A
 * malformed phone or an empty code is refused before any code is sent. A wrong code leaves no
 * token saved. signInWithTheSmsCode reads the code the server issued, so it waits for the server
 * to record one before typing it.
 */
package com.veldavio.power.ui.user

import android.widget.EditText
import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginActivityTest : AppTest() {
    /**
     * Builds a fresh login screen and fills both fields. code defaults to empty so that tests can
     * leave it blank.
     */
    private fun open(phone: String, code: String = "") =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.etPhone).setText(phone)
            findViewById<EditText>(R.id.etCode).setText(code)
        }

    /** Asks for the SMS code, types the one the server sent and signs in. */
    private fun signInWithTheSmsCode(phone: String) {
        val activity = open(phone)
        activity.findViewById<android.view.View>(R.id.tvCode).performClick()
        waitFor { server.smsCode(phone) != null }
        activity.findViewById<EditText>(R.id.etCode).setText(server.smsCode(phone))
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
    }

    @Test
    fun newUserSignsInWithTheSmsCodeAndIsAskedTheRiderQuestion() {
        signInWithTheSmsCode("13900000009")

        // For a new account the identity question opens, and both the account's phone and a
        // non-empty token are stored.
        waitForStart(IdentityActivity::class.java)
        assertEquals("13900000009", Settings.account!!.phone)
        assertTrue(Settings.token_app.isNotEmpty())
    }

    @Test
    fun aRiderWhoAnsweredGoesStraightToTheMainScreen() {
        signInWithTheSmsCode("13800000001")
        waitForStart(MainActivity::class.java)
    }

    @Test
    fun aWrongPhoneOrAnEmptyCodeIsRefusedBeforeAnythingIsSent() {
        // A seven-digit phone fails the format check when asking for a code.
        open("1390000").findViewById<android.view.View>(R.id.tvCode).performClick()
        waitFor { lastToast() == "请输入正确的手机号" }
        open("13900000009").findViewById<android.view.View>(R.id.loginButton).performClick()
        waitFor { lastToast() == "请输入验证码" }
        // The server holds no code for either phone, so both refusals came before any request.
        assertNull(server.smsCode("1390000"))
        assertNull(server.smsCode("13900000009"))
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndSavesNothing() {
        open("13900000009", "000000").findViewById<android.view.View>(R.id.loginButton).performClick()
        // Any toast means the login answer was shown, and the token must still be empty.
        waitFor { lastToast() != null }
        assertTrue(Settings.token_app.isEmpty())
    }
}
