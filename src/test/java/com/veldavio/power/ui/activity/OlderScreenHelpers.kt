package com.veldavio.power.ui.activity

import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil

/**
 * Signs the phone in and saves the session where the older screens read it, as
 * StaticMethod.loginToHome does (token, phone, avatar, nickname, balance, user id).
 */
fun AppTest.signInOlder(phone: String = "13800000001") {
    signIn(phone)
    SpUtil.put("USER_ACCESS_TOKEN", Settings.token_app)
    val account = RetrofitClient.client().frontUser().execute().body()!!.resultData!!
    SpUtil.put("is_Login", true)
    SpUtil.put("user_phone", account.phone)
    SpUtil.put("user_avatar", account.avatar)
    SpUtil.put("user_nickname", account.nickname)
    SpUtil.put("usere_balamce", account.balance.toString())
    SpUtil.put("user_id", account.userId)
}

/** The first view of the class in the tree, depth first. */
fun <T : android.view.View> android.view.View.first(clazz: Class<T>): T? {
    if (clazz.isInstance(this)) return clazz.cast(this)
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).first(clazz)?.let { return it }
    return null
}

/** Clicks the TextView showing exactly this text. */
fun android.view.View.clickText(text: String) {
    fun find(view: android.view.View): android.view.View? {
        if (view is android.widget.TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    find(this)!!.performClick()
}
