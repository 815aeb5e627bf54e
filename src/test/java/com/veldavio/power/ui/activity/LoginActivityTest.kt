/*
 * Tests sign-in and sign-up on the login, phone-binding and registration screens against the test
 * server. Each test fills EditTexts, taps a button, then waits for either a HomeActivity start or
 * a server message in a toast. Success is checked through what SpUtil holds afterwards, such as
 * "user_phone" and "USER_ACCESS_TOKEN". Accounts that lack a real name, and new WeChat users, are
 * sent to BindPhoneActivity, and the test then builds that screen from the captured intent to
 * finish the flow.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.EditText
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginActivityTest : AppTest() {
    /**
     * Builds a new LoginActivity on each call, fills phone and password and taps login, so one
     * test can log in several times.
     */
    private fun logIn(phone: String, password: String) =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.etPhone).setText(phone)
            findViewById<EditText>(R.id.pwdEt).setText(password)
            findViewById<View>(R.id.loginButton).performClick()
        }

    @Test
    fun aRealNamedRiderLogsInWithThePasswordAndGoesHome() {
        logIn("13800000001", "abc123456")
        waitForStart(HomeActivity::class.java)
        assertEquals("13800000001", SpUtil.getString("user_phone"))
        // A successful login must leave an access token in SpUtil; the wrong-password test checks
        // that it stays empty.
        assertTrue(SpUtil.getString("USER_ACCESS_TOKEN").isNotEmpty())
    }

    @Test
    fun anAccountWithoutItsRealNameGivesItOnBindPhoneThenGoesHome() {
        // Resets the server so this number has a password, and signs it in once before the UI
        // login. Login then routes it to BindPhoneActivity rather than home.
        server.reset("""{"passwords": {"13900000009": "pw123456"}}""")
        signIn("13900000009")
        logIn("13900000009", "pw123456")
        val intent = waitForStart(BindPhoneActivity::class.java)
        // The "is_login" extra must be true when BindPhoneActivity is opened from a password
        // login. Defaulting to false makes the check fail if the extra is missing.
        assertTrue(intent.getBooleanExtra("is_login", false))

        // Only name and ID card are filled, with no phone or SMS code, because this path reaches
        // the screen from a password login.
        Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get().apply {
            findViewById<EditText>(R.id.nameTv).setText("王五")
            findViewById<EditText>(R.id.idcardEt).setText("14010519900101001X")
            findViewById<View>(R.id.btn_phone_reset_commit).performClick()
        }
        waitForStart(HomeActivity::class.java)
        assertEquals("13900000009", SpUtil.getString("user_phone"))
    }

    @Test
    fun aNewWeChatUserBindsAPhoneWithItsRealNameThenGoesHome() {
        bindWeChat { it }
        waitForStart(HomeActivity::class.java)
        assertEquals("13900000009", SpUtil.getString("user_phone"))
    }

    @Test
    fun aWeChatBindingWithAWrongCodeShowsTheServersMessageAndStays() {
        // Maps the code that was sent to a different one: "000000" becomes "111111" and anything
        // else becomes "000000", so the code entered never matches.
        val screen = bindWeChat { if (it == "000000") "111111" else "000000" }
        waitFor { lastToast() == "验证码错误" }
        // After the error the loading dialog must be gone and the screen must stay open so the
        // rider can retry.
        assertFalse(screen.isShowDialog)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aNewRiderRegistersWithTheSmsCodeAndRealNameThenGoesHome() {
        Robolectric.buildActivity(RegisterActivity::class.java).setup().get().apply {
            findViewById<EditText>(R.id.et_register_phone).setText("13900000009")
            findViewById<View>(R.id.cv_register_countdown).performClick()
            waitFor { lastToast() == "验证码已发送，请注意查收" }
            // The SMS code is read back from the test server for the number the code was sent to.
            findViewById<EditText>(R.id.et_register_code).setText(server.smsCode("13900000009"))
            findViewById<EditText>(R.id.et_register_password1).setText("pw123456")
            findViewById<EditText>(R.id.et_register_password2).setText("pw123456")
            findViewById<EditText>(R.id.nameEt).setText("王五")
            findViewById<EditText>(R.id.idcardEt).setText("14010519900101001X")
            findViewById<View>(R.id.btn_register_commit).performClick()
            // The first commit is refused until the terms are accepted; tapping ivUse accepts them
            // and the second commit goes through.
            waitFor { lastToast() == "请阅读并同意使用条款和隐私政策" }
            findViewById<View>(R.id.ivUse).performClick()
            findViewById<View>(R.id.btn_register_commit).performClick()
        }
        waitForStart(HomeActivity::class.java)
        // Logging in again with the new password shows the registered account was stored on the
        // server, not only signed in once.
        logIn("13900000009", "pw123456")
        waitForStart(HomeActivity::class.java)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        logIn("13800000001", "wrong")
        waitFor { lastToast() == "手机号或密码错误" }
        // A refused login must not leave a token behind.
        assertTrue(SpUtil.getString("USER_ACCESS_TOKEN").isEmpty())
    }

    /** Signs in with WeChat and fills the binding form for 13900000009 with the code [code] makes of the one sent. */
    private fun bindWeChat(code: (String) -> String): BindPhoneActivity {
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<View>(R.id.loginWechat).performClick()
        val intent = waitForStart(BindPhoneActivity::class.java)
        // The WeChat login must pass the openid the server returned to BindPhoneActivity under
        // LoginActivity.LOGIN_OPENID.
        assertEquals("wx-stand-in-user", intent.getStringExtra(LoginActivity.LOGIN_OPENID))
        return Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get().apply {
            findViewById<EditText>(R.id.et_phone_reset_phone).setText("13900000009")
            findViewById<View>(R.id.cv_phone_reset_countdown).performClick()
            waitFor { lastToast() == "验证码已发送，请注意查收" }
            // The SMS code is fetched only after the "sent" toast, so the server has already made
            // it when the lambda is applied.
            findViewById<EditText>(R.id.et_phone_reset_code).setText(code(server.smsCode("13900000009")))
            findViewById<EditText>(R.id.nameTv).setText("王五")
            findViewById<EditText>(R.id.idcardEt).setText("14010519900101001X")
            findViewById<View>(R.id.btn_phone_reset_commit).performClick()
        }
    }
}
