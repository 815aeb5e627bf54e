package com.veldavio.power.model

import com.amap.api.maps.model.Marker
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop

/**
 * A store marker to redraw after a booking (appointment true) or its cancelling.
 */
data class MarkerShop(val marker: Marker, val info: AppointmentInfo, val appointment: Boolean)

/**
 * The booking state asked for when the store of the marker was chosen with the SKU.
 */
data class MarkerAppo(val marker: Marker, val info: AppoStatus, val frontShop: FrontShop, val skuName: String)
