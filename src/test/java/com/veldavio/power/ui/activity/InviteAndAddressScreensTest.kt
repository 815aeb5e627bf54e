/*
 * Tests the invite-friend screen and the shipping-address flow by building each activity with
 * Robolectric, tapping its views and checking the toasts, dialogs, files and server data that
 * result. The invite tests sign in first, then check the shown share code, its QR image, the saved
 * poster file and the share dialog. The address test goes from the address list to the form and
 * fills it in step by step so that each validation message appears in turn. It signs in only after
 * the form is complete, to show that saving is refused without a login and succeeds with one.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File

class InviteAndAddressScreensTest : AppTest() {
    @Test
    fun inviteShowsTheCodeAndItsQrSavesThePosterAndOffersTheShareTargets() {
        signInOld()
        val screen = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        // The code shown on screen must match the one kept in SpUtil under "user_share_code", and
        // that code must be exactly 6 characters long.
        assertEquals(SpUtil.getString("user_share_code"), screen.findViewById<TextView>(R.id.invitationCode).text)
        assertTrue(SpUtil.getString("user_share_code").length == 6)
        assertNotNull(screen.findViewById<ImageView>(R.id.qRCode).drawable)

        screen.findViewById<View>(R.id.save).performClick()
        assertEquals("保存成功", lastToast())
        // Saving writes the poster to the path the activity reports, so a non-empty file at that
        // path shows the image was actually written.
        assertTrue(File(screen.getImgPath()).length() > 0)

        screen.findViewById<View>(R.id.share).performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.clickText("微信")
        // Picking a share target must close the share dialog; the latest dialog is fetched again
        // so the check looks at its current state.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun savingAgainRendersThePosterOverAnOlderOne() {
        signInOld()
        val screen = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        // An old text file is put at the poster path first, so the check below only passes if
        // saving replaces it rather than skipping an existing file.
        val poster = File(screen.getImgPath()).apply { writeText("old poster") }
        screen.findViewById<View>(R.id.save).performClick()
        // The first four bytes must be the standard PNG signature; ISO-8859-1 maps each byte to
        // one char, so 0x89 survives the conversion.
        assertEquals("\u0089PNG", String(poster.readBytes().copyOf(4), Charsets.ISO_8859_1))
    }

    @Test
    fun theAddressFormTakesARegionFromTheDialogChecksItsFieldsAndSavesTheAddress() {
        Robolectric.buildActivity(AddressManagerActivity::class.java).setup().get()
            .findViewById<View>(R.id.btnShippingAddress).performClick()
        // The form is built on its own after this, because only the start of
        // AddShippingAddressActivity is checked here.
        waitForStart(AddShippingAddressActivity::class.java)

        val form = Robolectric.buildActivity(AddShippingAddressActivity::class.java).setup().get()
        val save = form.findViewById<View>(R.id.btnSaveAddShippingAddress)
        // Validation messages come in a fixed order: receiver first, then phone, then region. Each
        // tap fills only enough fields to reach the next message.
        save.performClick()
        assertEquals("请输入收货人", lastToast())
        form.findViewById<EditText>(R.id.etReceiver).setText("张三")
        // A 7-digit number is rejected as a phone; the 11-digit "13800000001" filled in below is
        // accepted.
        form.findViewById<EditText>(R.id.etPhone).setText("1380000")
        form.findViewById<EditText>(R.id.etAddressDetail).setText("迎泽大街1号")
        save.performClick()
        assertEquals("请正确的手机号", lastToast())
        form.findViewById<EditText>(R.id.etPhone).setText("13800000001")
        save.performClick()
        assertEquals("请选择省市区", lastToast())

        form.findViewById<View>(R.id.tvCity).performClick()
        val list = ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!
        for (name in listOf("山西省", "太原市", "迎泽区")) {
            // The dialog's single ListView changes its items after each pick (province, then city,
            // then district), so each name's position is looked up again instead of using fixed
            // indexes.
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
            list.performItemClick(null, position, 0)
        }
        assertEquals("山西省太原市迎泽区", form.findViewById<TextView>(R.id.tvCity).text)
        save.performClick()
        // Saving while signed out gives the login prompt; after signInOld the same tap must save
        // and close the form.
        waitFor { lastToast() == "请先登录" }
        signInOld()
        save.performClick()
        waitFor { form.isFinishing }
        // single() requires the server to hold exactly one address, so a duplicate save would also
        // fail here.
        val saved = RetrofitClient.client().addressesList().execute().body()!!.resultData!!.single()
        assertEquals("张三 13800000001 山西省太原市迎泽区迎泽大街1号", saved.run { "$contactName $contactPhone $province$city$district$detailAddress" })
    }
}
