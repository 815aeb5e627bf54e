package com.daltatia.robot.data.net.bean.response

/**
 * @description: 微信支付json
 **/
data class Wxbody(val appId: String, val nonceStr: String, val packageValue: String, val partnerId: String,
                  val prepayId: String, val sign: String, val timeStamp: String)
