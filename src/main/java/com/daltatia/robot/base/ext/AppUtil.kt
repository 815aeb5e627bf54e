/*
 * Context extensions that read the version name, version code, base APK size and icon of a
 * package, defaulting to the caller's own package. Each returns a sentinel ("unKnown", -1, -1L or
 * null) when the name is blank or the package is not installed; only NameNotFoundException is
 * caught.
 */
@file:JvmName("AppUtil")

package com.daltatia.robot.base.ext

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import java.io.File

private const val UNKOWN = "unKnown"

fun Context.getAppVersionName(packageName: String = this.packageName): String {
    try {
        if (packageName.isBlank()) {
            return UNKOWN
        }
        packageManager.getPackageInfo(packageName, 0)
            ?.let {
                // A package whose versionName is null also falls through to "unKnown".
                it.versionName?.let { versionName ->
                    return versionName
                }
            }
    } catch (ignore: PackageManager.NameNotFoundException) {
    }
    return UNKOWN
}

fun Context.getAppVersionCode(packageName: String = this.packageName): Int {
    try {
        if (packageName.isBlank()) {
            return -1
        }
        packageManager.getPackageInfo(packageName, 0)
            ?.let {
                return it.versionCode
            }
    } catch (ignore: PackageManager.NameNotFoundException) {
    }
    return -1
}

fun Context.getAppSize(packageName: String = this.packageName): Long {
    try {
        if (packageName.isBlank()) {
            return -1L
        }
        packageManager.getApplicationInfo(packageName, 0)
            .let {
                // Counts only the APK file at sourceDir, in bytes; File.length gives 0 if that
                // file does not exist.
                return File(it.sourceDir).length()
            }
    } catch (ignore: PackageManager.NameNotFoundException) {
    }
    return -1L
}

fun Context.getAppIcon(packageName: String = this.packageName): Drawable? {
    try {
        if (packageName.isBlank()) {
            return null
        }
        packageManager.getApplicationInfo(packageName, 0)
            .let {
                return it.loadIcon(packageManager)
            }
    } catch (ignore: PackageManager.NameNotFoundException) {
    }
    return null
}
