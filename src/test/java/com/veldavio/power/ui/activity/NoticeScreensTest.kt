/*
 * Tests the system-message list and the activity and notice detail screens against the test
 * server's default data. Each test signs in, builds the screen, and waits for the adapter to reach
 * the expected row count before reading rows. The message test opens a notice, confirms the
 * dialog, deletes another and then reopens the list so the changes are checked as the server
 * reports them.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class NoticeScreensTest : AppTest() {
    /**
     * Waits until row i is actually laid out as a child, because the adapter count can be reached
     * before the rows are attached.
     */
    private fun RecyclerView.row(i: Int): View {
        waitFor { childCount > i }
        return getChildAt(i)
    }

    @Test
    fun messagesListOpenMarkReadAndDelete() {
        signInOld()
        val screen = Robolectric.buildActivity(SystemMsgActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.msgRecyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals("春节期间换电站正常营业", list.row(0).findViewById<TextView>(R.id.title_tv).text)
        // The unread notice shows its dot until it has been opened.
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.msg_point_view).visibility)

        // the row's own view (inside the swipe menu's frame) takes the click
        (list.row(0).findViewById<View>(R.id.title_tv).parent.parent as View).performClick()
        // Confirming the dialog marks the notice read, and the dot disappears.
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("确定")
        waitFor { list.row(0).findViewById<View>(R.id.msg_point_view).visibility == View.GONE }

        // Deletes the second notice by its id through the activity's own delete method, without
        // the swipe menu.
        screen.delete(screen.userNoticityList[1].usernoticityid.toString())
        waitFor { list.adapter?.itemCount == 1 }
        // read and deleted on the server too
        val again = Robolectric.buildActivity(SystemMsgActivity::class.java).setup().get()
        waitFor { again.userNoticityList.size == 1 }
        // The fresh screen sees only the notice that was not deleted, with status 1 after it was
        // read.
        assertEquals(1, again.userNoticityList[0].status)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun theDeleteButtonKeepsItsPixelSizeOnADenseScreen() {
        signInOld()
        val list = Robolectric.buildActivity(SystemMsgActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.msgRecyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        val item = (viewWithText(list.row(0), "删除")!!.parent as View).layoutParams
        assertEquals(200, item.width)
        assertEquals(170, item.height)
    }

    @Test
    fun activitiesListAndTheirDetailsAndANoticesDetail() {
        signInOld()
        val screen = Robolectric.buildActivity(ActivityActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.activityRecyclerView)
        waitFor { list.adapter?.itemCount == 3 }
        list.row(1).findViewById<View>(R.id.openActivityTv).performClick()
        val intent = waitForStart(ActivityInfoActivity::class.java)
        // Row 1 opens the detail for activity id 2, passed as ITEM_BEAN_ID.
        assertEquals(2, intent.getIntExtra(ActivityInfoActivity.ITEM_BEAN_ID, -1))

        val info = Robolectric.buildActivity(ActivityInfoActivity::class.java, intent).setup().get()
        waitFor { info.findViewById<TextView>(R.id.titleTv).text == "分享邀请码给好友" }
        // The content is shown as raw text, with its HTML tags included.
        assertEquals("<p>好友使用您的邀请码登录即可。</p>", info.findViewById<TextView>(R.id.contentTv).text)

        // The same detail screen given ITEM_RAPIDVIEWID loads notice 2 instead of an activity.
        val notice = Robolectric.buildActivity(ActivityInfoActivity::class.java,
            android.content.Intent().putExtra(ActivityInfoActivity.ITEM_RAPIDVIEWID, 2)).setup().get()
        waitFor { notice.findViewById<TextView>(R.id.titleTv).text == "新站开通：长风街换电站" }
        assertEquals("长风街换电站已开通，欢迎前往。", notice.findViewById<TextView>(R.id.contentTv).text)
    }
}
