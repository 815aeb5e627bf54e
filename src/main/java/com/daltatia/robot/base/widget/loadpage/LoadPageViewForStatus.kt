package com.daltatia.robot.base.widget.loadpage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A page that stands in for a list's content: loading, failed, no network or empty; the last
 * three take a tap (to retry).
 */
class LoadPageViewForStatus(context: Context) : FrameLayout(context) {
    val loadingView = text("加载中...")
    val failView = text("加载失败，点击重试")
    val noNetView = text("网络不可用，点击重试")
    val emptyView = text("暂无数据，点击刷新")

    private fun text(value: String) = TextView(context).apply {
        text = value
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@LoadPageViewForStatus.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
