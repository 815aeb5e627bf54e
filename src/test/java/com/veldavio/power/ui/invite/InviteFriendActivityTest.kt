/*
 * Checks the invite poster. Its code, inviter line and QR image must match the signed-in account,
 * and saving must write exactly one decodable image into the poster folder under public downloads.
 * The share targets must be taken without any toast. A second test blocks that folder with a plain
 * file to reach the failure path. qrText decodes the bitmap actually shown, so the check covers
 * the displayed image and not only the URL.
 */
package com.veldavio.power.ui.invite

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltatia.robot.base.common.Settings
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class InviteFriendActivityTest : AppTest() {
    private fun Bitmap.qrText(): String {
        // getPixels fills the array row by row with a stride of width, the layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
    }

    @Test
    fun thePosterCarriesMyCodeSavesAndSharesToWeChatAndQq() {
        signIn()
        val account = Settings.account!!
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        assertEquals(account.sharecode, activity.findViewById<TextView>(R.id.invitationCode).text.toString())
        assertEquals("邀请人：张三", activity.findViewById<TextView>(R.id.invitees).text.toString())
        val qr = (activity.findViewById<ImageView>(R.id.qRCode).drawable as BitmapDrawable).bitmap
        assertEquals(account.sharecodeUrl, qr.qrText())

        activity.findViewById<View>(R.id.save).performClick()
        waitFor { ShadowToast.showedToast("保存成功") }
        // single() fails unless exactly one poster was written.
        val posters = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "poster").listFiles()!!
        assertTrue(BitmapFactory.decodeFile(posters.single().path).width > 0)

        activity.findViewById<View>(R.id.share).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val targets = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Counted before the taps, so any toast they raise changes the count.
        val toasts = ShadowToast.shownToastCount()
        targets.findViewById<View>(R.id.wechatLayout).performClick()
        targets.findViewById<View>(R.id.microblogLayout).performClick()
        assertEquals("the shares are taken without a message", toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun aPosterThatCannotBeSavedIsToldAndTheBarComesBack() {
        signIn()
        // the poster folder can't be made: a file holds its name
        val blocked = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "poster")
        // Making the parent folder first lets writeText below create a plain file in place of the
        // poster folder.
        blocked.parentFile!!.mkdirs()
        blocked.writeText("")
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.save).performClick()
        // Waits for the bottom bar to return and for some toast, then checks that the toast was
        // not the success message.
        waitFor { activity.findViewById<View>(R.id.shareBottomLayout).visibility == View.VISIBLE && lastToast() != null }
        assertFalse(ShadowToast.showedToast("保存成功"))
        // Removes the blocking file so it does not remain for the other test.
        blocked.delete()
    }
}
