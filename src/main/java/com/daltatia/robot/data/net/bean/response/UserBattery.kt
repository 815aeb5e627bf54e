/*
 * Holds one user's battery: code, status, lease date as an Int list, lat/lng position, and charge,
 * mileage and voltage as strings.
 */
package com.daltatia.robot.data.net.bean.response

data class UserBattery(

        val batteryCode: String,
        val batteryStatus: String,
        val dateOfLease: List<Int>,
        val lat: Double,
        val leftElectricQuantity: String,
        val lng: Double,
        val mileage: String,
        val totalElectricQuantity: String,
        val voltage: String
)
