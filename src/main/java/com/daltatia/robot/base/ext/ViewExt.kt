/*
 * Extension forms of ViewUtil's show and hide calls, for any View.
 */
package com.daltatia.robot.base.ext

import android.view.View

fun View.setVisible() = ViewUtil.setVisible(this)

fun View.setGone() = ViewUtil.setGone(this)
