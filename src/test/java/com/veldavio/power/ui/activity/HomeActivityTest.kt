package com.veldavio.power.ui.activity

import android.widget.TextView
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

class HomeActivityTest : AppTest() {
    @Test
    fun homeOpensWithItsThreeTabsAndTheRidersBattery() {
        val account = RetrofitClient.client().login(FrontCodeLogin("13800000001", "abc123456")).execute().body()!!.resultData!!
        SpUtil.put("USER_ACCESS_TOKEN", account.accessToken)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.vp_home_pager)
        assertEquals(3, pager.adapter!!.count)
        waitFor { home.findViewById<TextView>(R.id.codeTv).text == "编号: BT4820A0001" }

        home.findViewById<BottomNavigationView>(R.id.bv_home_navigation).selectedItemId = R.id.home_me
        assertEquals(2, pager.currentItem)
        waitFor { home.findViewById<TextView>(R.id.nicknameTV).text == "昵称: 演示骑手" }
    }
}
