package com.daltatia.robot.base.widget.loadpage

import android.app.Activity
import android.view.View

/**
 * Makes the status page for a screen and shows the view of a status on it.
 */
class SimplePageViewForStatus {
    fun getRootView(activity: Activity) = LoadPageViewForStatus(activity)

    fun convert(view: LoadPageViewForStatus, status: LoadPageStatus) {
        val shown = when (status) {
            LoadPageStatus.Loading -> view.loadingView
            LoadPageStatus.Fail -> view.failView
            LoadPageStatus.NoNet -> view.noNetView
            LoadPageStatus.Empty -> view.emptyView
        }
        listOf(view.loadingView, view.failView, view.noNetView, view.emptyView)
            .forEach { it.visibility = if (it === shown) View.VISIBLE else View.GONE }
    }
}
