package com.veldavio.power.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.FrontCodeLogin
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class HomeActivityTest : AppTest() {
    private fun logIn() {
        val account = RetrofitClient.client().login(FrontCodeLogin("13800000001", "abc123456")).execute().body()!!.resultData!!
        SpUtil.put("USER_ACCESS_TOKEN", account.accessToken)
    }

    @Test
    fun homeOpensWithItsThreeTabsAndTheRidersBattery() {
        logIn()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.vp_home_pager)
        assertEquals(3, pager.adapter!!.count)
        waitFor { home.findViewById<TextView>(R.id.codeTv).text == "编号: BT4820A0001" }

        home.findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId = R.id.home_me
        assertEquals(2, pager.currentItem)
        waitFor { home.findViewById<TextView>(R.id.nicknameTV).text == "昵称: 演示骑手" }
    }

    @Test
    fun startedFromAPushItOpensTheMessagesWhereOneIsRead() {
        logIn()
        Robolectric.buildActivity(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra(HomeActivity.IS_TO_MSG, true)).setup()
        val messages = Robolectric.buildActivity(SystemMsgActivity::class.java, waitForStart(SystemMsgActivity::class.java)).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.msgRecyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // the row inside the swipe-menu frame the list wraps it in
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.title_tv)
        (title.parent.parent as View).performClick()
        waitFor { RetrofitClient.client().frontUser().execute().body()!!.resultData!!.unReadNum == "1" }
    }
}
