/*
 * Tests two flows of the profile screen against the server: ID card upload and WeChat binding.
 * pick answers the photo picker that a card tap starts: it builds PhotoActivity and hands it a
 * temp file as the chosen image. account reads the signed-in user from the server, so the values
 * saved there can be compared with what the screen submitted. Each flow starts from
 * PersonalDataActivity and checks its row text before and after.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.daltatia.robot.base.utils.OSS
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.widget.layout.SettingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class AuthenticationActivityTest : AppTest() {
    private fun pick(bytes: ByteArray) {
        // The card tap must already have started PhotoActivity; the intent it then starts for a
        // result is answered with RESULT_OK and the file's URI, as a gallery would answer.
        waitForStart(PhotoActivity::class.java)
        val photo = Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
        val file = File.createTempFile("card", ".jpg").apply { writeBytes(bytes) }
        shadowOf(photo).receiveResult(shadowOf(photo).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun account() = RetrofitClient.client().frontUser().execute().body()!!.resultData!!

    @Test
    fun bothCardPhotosAreUploadedAndSubmittedPortraitSideAsFront() {
        OSS.INSTANCE.endpoint = server.baseUrl() + "oss/"
        signInOld()
        val profile = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        waitFor { profile.findViewById<SettingBar>(R.id.sb_complete_data).rightText == "未完善" }
        profile.findViewById<View>(R.id.sb_complete_data).performClick()
        waitForStart(AuthenticationActivity::class.java)

        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // Submitting with no photo picked shows a toast and opens no dialog.
        screen.findViewById<View>(R.id.auth_btn).performClick()
        assertEquals("请选择身份证照片", lastToast())
        assertFalse(screen.isShowDialog)

        screen.findViewById<View>(R.id.cardIv1).performClick()
        pick(byteArrayOf(1))
        // Each picked file is uploaded and the screen keeps the returned URL; waiting for it makes
        // the second pick start only after the first upload.
        waitFor { screen.mFrontCardUrl.isNotEmpty() }
        screen.findViewById<View>(R.id.cardIv2).performClick()
        pick(byteArrayOf(2))
        waitFor { screen.mReverseCardUrl.isNotEmpty() }
        screen.findViewById<View>(R.id.auth_btn).performClick()
        waitFor { lastToast() == "提交成功" }
        assertTrue(screen.isFinishing)
        // The account's front image must be the first card's URL and its reverse image the
        // second's.
        assertEquals(screen.mFrontCardUrl, account().frontCardImg)
        assertEquals(screen.mReverseCardUrl, account().reverserCardImg)

        val again = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        waitFor { again.findViewById<SettingBar>(R.id.sb_complete_data).rightText == "已完善" }
        // Once the data is complete, the row shows that and is disabled.
        assertFalse(again.findViewById<SettingBar>(R.id.sb_complete_data).isEnabled)
    }

    @Test
    fun weChatBindsOnceAndAnOpenidOfAnotherAccountIsRefused() {
        fun bindRow(screen: PersonalDataActivity) = screen.findViewById<SettingBar>(R.id.sb_person_data_bind_wx)
        // The second phone binds WeChat first; when the default account taps bind afterwards, it
        // gets the refusal toast and stays unbound.
        signInOld("13800000002")
        val first = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        waitFor { bindRow(first).rightText == "未绑定" }
        bindRow(first).performClick()
        waitFor { bindRow(first).rightText == "已绑定" }
        assertTrue(account().isbindWx)

        signInOld()
        val screen = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        waitFor { bindRow(screen).rightText == "未绑定" }
        bindRow(screen).performClick()
        waitFor { lastToast() == "该微信已绑定其他账号" }
        assertEquals("未绑定", screen.findViewById<SettingBar>(R.id.sb_person_data_bind_wx).rightText)
        // Calling bindWx directly with a different openid then binds this account.
        screen.bindWx("wx-openid-2")
        waitFor { screen.findViewById<SettingBar>(R.id.sb_person_data_bind_wx).rightText == "已绑定" }
        assertTrue(account().isbindWx)
    }
}
