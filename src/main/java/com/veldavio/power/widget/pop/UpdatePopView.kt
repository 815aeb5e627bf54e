/*
 * Fills a centred XPopup from its constructor values when created: the title and description text,
 * a later button shown only when isShow is true, and an update button that calls the optional
 * success listener and then dismisses the popup.
 */
package com.veldavio.power.widget.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.veldavio.power.R

/**
 * The new-version popup: title, what changed, and the update button; "later" only shows when the
 * update may be skipped (isShow).
 */
class UpdatePopView(context: Context, private val title: String, private val desc: String, private val isShow: Boolean) :
    CenterPopupView(context) {
    private var successListener: View.OnClickListener? = null

    fun setOnSuccessListener(listener: View.OnClickListener) {
        successListener = listener
    }

    override fun getImplLayoutId() = R.layout.pop_update

    override fun onCreate() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvDesc).text = desc
        findViewById<View>(R.id.tvLater).apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
        findViewById<View>(R.id.tvUpdate).setOnClickListener {
            // The listener is read at click time, so it may be set at any point before the tap;
            // without one, the button only closes the popup.
            successListener?.onClick(it)
            dismiss()
        }
    }
}
