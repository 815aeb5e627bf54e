/*
 * Bundles a shop with a SKU name that may be null.
 */
package com.veldavio.power.adapter

import com.daltatia.robot.data.net.bean.response.FrontShop

class AppoArg(val shop:FrontShop, val skuName:String ?)
