/*
 * Holds one battery's readings: the quantities, voltage and mileage are strings, position is
 * lat/lng doubles, and dateOfLease is an integer list.
 */
package com.veldavio.power.mode.net

data class UserBattery(
    val batteryCode: String,
    val batteryStatus: String,
    val dateOfLease: List<Int>,
    val lat: Double,
    val leftElectricQuantity: String,
    val lng: Double,
    val status: String,
    val mileage: String,
    val totalElectricQuantity: String,
    val voltage: String
)
