/*
 * Covers the settings screen and the screens it leads to; only the feedback test signs in. The
 * first test follows each row to its activity and reads the protocol_action extra to tell apart
 * the agreement pages that both use ProtocolActivity. The cache test writes a 4096-byte file into
 * the app cache so the size label is no longer 0K. It then checks that both the btn_setting_exit
 * click and the update row bring the label back to 0K. The feedback test first submits a
 * seven-digit phone and expects a format toast, then sends a valid number.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ui.widget.layout.SettingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

class SettingScreensTest : AppTest() {
    @Test
    fun settingsShowTheCacheSizeAndOpenAboutTheFaqAndTheAgreements() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Expects an empty cache when the test starts.
        assertEquals("0K", settings.findViewById<SettingBar>(R.id.sb_setting_cache).rightText)
        settings.findViewById<SettingBar>(R.id.about_sb).performClick()
        waitForStart(AboutActivity::class.java)
        settings.findViewById<SettingBar>(R.id.issue_sb).performClick()
        waitForStart(IssueActivity::class.java)
        settings.findViewById<SettingBar>(R.id.yajin_sb).performClick()
        assertEquals("NOTESONDEPOSITREFUND", waitForStart(ProtocolActivity::class.java).getStringExtra("protocol_action"))

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(true, about.findViewById<TextView>(R.id.versionTv).text.startsWith("驰骋无忧 v"))
        about.findViewById<TextView>(R.id.private_tv).performClick()
        assertEquals("PRIVACYPOLICY", waitForStart(ProtocolActivity::class.java).getStringExtra("protocol_action"))
    }

    @Test
    fun clearingTheCacheAndCheckingForUpdatesEmptyTheCache() {
        // The file is written before the screen is built, so the size the screen shows already
        // counts it.
        val junk = File(RuntimeEnvironment.getApplication().cacheDir, "junk.tmp").apply { writeBytes(ByteArray(4096)) }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val cache = settings.findViewById<SettingBar>(R.id.sb_setting_cache)
        assertNotEquals("0K", cache.rightText)
        // Clicking btn_setting_exit is expected to clear the cache. The wait allows for the clear
        // to finish later.
        settings.findViewById<View>(R.id.btn_setting_exit).performClick()
        waitFor { cache.rightText == "0K" }
        // The file is written again so that the update row's clear can be seen apart from the
        // earlier one.
        junk.writeBytes(ByteArray(4096))
        settings.findViewById<SettingBar>(R.id.sb_setting_update).performClick()
        waitFor { !junk.exists() && cache.rightText == "0K" }
    }

    @Test
    fun theFaqListsTheServersQuestions() {
        val faq = Robolectric.buildActivity(IssueActivity::class.java).setup().get()
        val list = faq.findViewById<RecyclerView>(R.id.issueRecyclerView)
        waitFor { list.adapter?.itemCount == 3 }
        // An item count alone does not mean rows are laid out, so the test also waits for a child
        // view before reading row 0.
        waitFor { list.childCount > 0 }
        assertEquals("如何换电？  在首页点击扫码，扫描换电柜上的二维码即可换电。", list.getChildAt(0).findViewById<TextView>(R.id.issue_tv).text)
    }

    @Test
    fun feedbackIsCheckedThenSent() {
        signInOld()
        val opinion = Robolectric.buildActivity(OpinionActivity::class.java).setup().get()
        opinion.findViewById<EditText>(R.id.contact_text).setText("换电站太少")
        opinion.findViewById<EditText>(R.id.contact_name).setText("张三")
        // Seven digits, shorter than the eleven-digit number used on the retry, so the format
        // check rejects it.
        opinion.findViewById<EditText>(R.id.contact_phone).setText("1380000")
        opinion.findViewById<TextView>(R.id.submit_btn).performClick()
        assertEquals("手机号格式不正确", lastToast())
        opinion.findViewById<EditText>(R.id.contact_phone).setText("13800000001")
        opinion.findViewById<TextView>(R.id.submit_btn).performClick()
        waitFor { lastToast() == "提交成功" }
    }
}
