/*
 * Mutable value holding one contact's phone, name, province, city, district, street detail and
 * whether this address is the default.
 */
package com.veldavio.power.mode.net

data class AddressRequest(var contactPhone:String,
                          var contactName:String,
                          var province:String,
                          var city:String,
                          var district:String,
                          var detailAddress:String,
                          var defaultStatus:Boolean)
