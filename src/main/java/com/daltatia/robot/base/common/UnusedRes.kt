/*
 * Inflates the toolbar and status bar layouts at runtime and discards the results, so code
 * references both resources.
 */
package com.daltatia.robot.base.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.daltatia.robot.base.R

@SuppressLint("ResourceType")
fun Context.unUsed() {
    //xml中所引用到的资源会被标记为未使用，这里使用动态加载来引用
    LayoutInflater.from(this).inflate(R.layout.toolbar, null)
    LayoutInflater.from(this).inflate(R.layout.status_bar, null)
}
