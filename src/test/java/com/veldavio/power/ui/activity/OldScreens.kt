package com.veldavio.power.ui.activity

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.frontUser
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.util.sp.SpUtil
import org.robolectric.shadows.ShadowDialog

/**
 * The older screens' session: the token the older sign-in saves under USER_ACCESS_TOKEN, then the
 * account cached by the app's frontUser helper, as the older home does.
 */
fun AppTest.signInOld(phone: String = "13800000001") {
    signIn(phone)
    SpUtil.put("USER_ACCESS_TOKEN", Settings.account!!.accessToken)
    var done = false
    frontUser(object : InterfaceCallback<Account> {
        override fun onResult(response: Account) {
            done = true
        }
    })
    waitFor { done }
}

/** The first view under root showing exactly this text. */
fun viewWithText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The latest dialog still showing. */
fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** Taps the button with this text in the latest dialog. */
fun AppTest.tapInDialog(text: String) {
    var dialog: Dialog? = null
    waitFor { dialog = shownDialog(); dialog != null && viewWithText(dialog!!.window!!.decorView, text) != null }
    viewWithText(dialog!!.window!!.decorView, text)!!.performClick()
}

/** Lays the list out and returns row i's view. */
fun RecyclerView.row(i: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/** The first view of the class in the tree, depth first. */
fun <T : View> View.first(clazz: Class<T>): T? {
    if (clazz.isInstance(this)) return clazz.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).first(clazz)?.let { return it }
    return null
}

/** Clicks the TextView showing exactly this text. */
fun View.clickText(text: String) = viewWithText(this, text)!!.performClick()
