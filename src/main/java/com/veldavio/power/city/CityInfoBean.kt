package com.veldavio.power.city

/**
 * One city of the city list.
 */
data class CityInfoBean(val name: String)
