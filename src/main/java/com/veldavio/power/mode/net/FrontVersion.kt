/*
 * Holds app version details; Gson fills isFlag from the JSON key "is", and version may be null.
 */
package com.veldavio.power.mode.net

import com.google.gson.annotations.SerializedName

data class FrontVersion(
        val appId: Int = 0,
        val createTime: String = "",
        val desc: String,
        @SerializedName("is")
        val isFlag: Boolean,
        val type: String,
        val updateTime: String = "",
        val url: String,
        val version: String?
)
