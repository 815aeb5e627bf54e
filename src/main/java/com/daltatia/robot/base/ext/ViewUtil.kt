/*
 * Sets a view VISIBLE, or GONE so it takes no layout space; the top-level functions only forward
 * to ViewUtil.
 */
package com.daltatia.robot.base.ext

import android.view.View

object ViewUtil {
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun setGone(view: View) {
        view.visibility = View.GONE
    }
}

fun setVisible(view: View) = ViewUtil.setVisible(view)

fun setGone(view: View) = ViewUtil.setGone(view)
