/*
 * Drives the personal data screen against the test server with the older session from signInOld.
 * open builds the screen and waits until the name row shows the expected nickname, so the profile
 * answer has arrived before anything is checked. The first test checks the masked phone and the
 * status rows. It then edits the nickname through the dialog and confirms the change in the saved
 * preference, on screen and in a fresh account fetch. The second test feeds a file back through
 * the photo screen and checks that the upload becomes the avatar, served byte for byte, and that a
 * later tap on the avatar opens the image viewer.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.daltatia.robot.base.utils.OSS
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.widget.layout.SettingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

class PersonalDataActivityTest : AppTest() {
    private fun open(): PersonalDataActivity {
        signInOld()
        // setup() runs the activity through create, start and resume, so the profile request has
        // been made before the wait below.
        val screen = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        waitFor { screen.findViewById<SettingBar>(R.id.sb_person_data_name).rightText == "演示骑手" }
        return screen
    }

    /**
     * Reads the account from the server rather than from any cache, so an assertion on it shows
     * that a change reached the server.
     */
    private fun account() = RetrofitClient.client().frontUser().execute().body()!!.resultData!!

    @Test
    fun profileShowsAndTheNicknameIsEditedOnTheServer() {
        val screen = open()
        assertEquals("138****0001", screen.findViewById<SettingBar>(R.id.sb_person_data_phone).rightText)
        assertEquals("已认证", screen.findViewById<SettingBar>(R.id.sb_person_data_auth).rightText)
        assertEquals("未完善", screen.findViewById<SettingBar>(R.id.sb_complete_data).rightText)
        assertEquals("未绑定", screen.findViewById<SettingBar>(R.id.sb_person_data_bind_wx).rightText)

        screen.findViewById<SettingBar>(R.id.sb_person_data_name).performClick()
        // The nickname dialog is the latest one shown, and its first EditText in depth-first order
        // is taken as the input field.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.first(EditText::class.java)!!.setText("新昵称")
        dialog.window!!.decorView.clickText("确定")
        waitFor { SpUtil.getString("user_nickname") == "新昵称" }
        assertEquals("新昵称", screen.findViewById<SettingBar>(R.id.sb_person_data_name).rightText)
        assertEquals("新昵称", account().nickname)
    }

    @Test
    fun aPickedPictureIsUploadedAndBecomesTheAvatar() {
        // Sets the upload endpoint before the screen opens, so the picture goes to the test server
        // and the avatar URL can be read back from it.
        OSS.INSTANCE.endpoint = server.baseUrl() + "oss/"
        val screen = open()
        screen.findViewById<android.view.View>(R.id.iv_person_data_avatar).performClick()
        waitForStart(PhotoActivity::class.java)
        val photo = Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
        val picked = File.createTempFile("card", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the photo screen's own pending result request with the temp file's Uri, as a
        // picker would.
        shadowOf(photo).receiveResult(shadowOf(photo).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertTrue(photo.isFinishing)

        waitFor { SpUtil.getString("user_avatar").isNotEmpty() }
        val avatar = account().avatar
        assertEquals(SpUtil.getString("user_avatar"), avatar)
        assertTrue(URL(avatar).readBytes().contentEquals(byteArrayOf(1, 2, 3)))

        // with an avatar, a tap on it opens the viewer
        Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get().apply {
            waitFor { findViewById<SettingBar>(R.id.sb_person_data_name).rightText == "演示骑手" }
            findViewById<android.view.View>(R.id.iv_person_data_avatar).performClick()
        }
        assertEquals(avatar, waitForStart(ImageActivity::class.java).getStringArrayListExtra("picture")!![0])
    }
}
