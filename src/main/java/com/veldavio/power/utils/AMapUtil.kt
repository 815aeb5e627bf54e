/*
 * Builds a deep-link URI for AMap or Baidu Maps from the destination's latitude and longitude and
 * hands it to open(). open() starts the URI only in that app's package, and otherwise asks the
 * user to install the app.
 */
package com.veldavio.power.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.veldavio.power.R

/**
 * Hands a destination to a map app for the route there; the point is in AMap's (GCJ-02)
 * coordinates.
 */
object AMapUtil {
    fun startAMapNavi(activity: Activity, latLng: LatLng) = open(
        activity, "com.autonavi.minimap", "高德地图",
        "androidamap://navi?sourceApplication=${activity.getString(R.string.app_name)}&lat=${latLng.latitude}&lon=${latLng.longitude}&dev=0&style=2"
    )

    /**
     * Baidu is told coord_type=gcj02, so the same LatLng serves both apps without conversion;
     * mode=riding asks for a riding route.
     */
    fun openBaiduMap(activity: Activity, latLng: LatLng) = open(
        activity, "com.baidu.BaiduMap", "百度地图",
        "baidumap://map/direction?destination=latlng:${latLng.latitude},${latLng.longitude}|name:终点&coord_type=gcj02&mode=riding&src=${activity.packageName}"
    )

    private fun open(activity: Activity, pkg: String, name: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        else Toast.makeText(activity, "请先安装$name", Toast.LENGTH_SHORT).show()
    }
}
