/*
 * Context extensions that ask PackageManager for a package's version name, version code, APK size
 * and icon, defaulting to the calling app's own package. A blank name or a NameNotFoundException
 * gives a fallback instead of an error: "unKnown", -1, -1L or null, so callers must check for
 * these values. JvmName exposes them to Java as static AppUtil methods.
 */
@file:JvmName("AppUtil")

package com.veldavio.power.mode.ext

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

private const val UNKOWN = "unKnown"

/**
 * 获取版本名,packageName默认为当前应用
 */
fun Context.getAppVersionName(
    packageName: String = this.packageName
) =
    try {
        if (packageName.isBlank()) {
            UNKOWN
        } else {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            (packageInfo?.versionName) ?: UNKOWN
        }
    } catch (e: PackageManager.NameNotFoundException) {
        UNKOWN
    }


/**
 * 获取版本号,packageName默认为当前应用
 */
fun Context.getAppVersionCode(packageName: String = this.packageName) =
    try {
        if (packageName.isBlank()) {
            -1
        } else {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo?.versionCode ?: -1
        }
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }


/**
 * 获取应用大小,packageName默认为当前应用
 */
fun Context.getAppSize(
    packageName: String = this.packageName
) =
    try {
        if (packageName.isBlank()) {
            -1L
        } else {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            // The size is only the base APK's byte length, and File.length() gives 0L for an
            // unreadable path rather than the -1L fallback.
            File(applicationInfo.sourceDir).length()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

/**
 * 获取应用图标,packageName默认为当前应用
 */
fun Context.getAppIcon(packageName: String = this.packageName) =
    try {
        if (packageName.isBlank()) {
            null
        } else {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            applicationInfo.loadIcon(packageManager)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
