package com.veldavio.power.ui.activity

import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.frontUser
import com.veldavio.power.mode.util.sp.SpUtil

/**
 * Signs the phone in and saves the session where the older screens read it: the token, then the
 * account through the app's frontUser helper (as the older home does on start).
 */
fun AppTest.signInOlder(phone: String = "13800000001") {
    signIn(phone)
    SpUtil.put("USER_ACCESS_TOKEN", Settings.token_app)
    frontUser(null)
    waitFor { SpUtil.getString("user_phone") == phone }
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
