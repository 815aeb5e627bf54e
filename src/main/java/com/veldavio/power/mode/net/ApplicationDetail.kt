/*
 * Immutable application record holding its type, description, and picture references joined by
 * commas in one string.
 */
package com.veldavio.power.mode.net

data class ApplicationDetail(
    val applicationType: String,//	申请类型
    val applicationDesc: String,//申请描述
    val proofPictures: String//申请图片,多图,逗号分隔
)
