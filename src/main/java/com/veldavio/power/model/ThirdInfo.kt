package com.veldavio.power.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A third-party (WeChat or QQ) sign-in: its openId, type ("WX" or "QQ"), nickname and avatar.
 */
@Parcelize
data class ThirdInfo(
    val openId: String,
    val threeType: String,
    val nickName: String,
    val headImg: String
) : Parcelable
