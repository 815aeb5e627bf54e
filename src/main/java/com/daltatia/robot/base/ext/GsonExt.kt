/*
 * Shares one Gson instance with default settings, created lazily on first use.
 */
package com.daltatia.robot.base.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonExt {
    val gson: Gson by lazy {
        GsonBuilder().create()
    }
}
