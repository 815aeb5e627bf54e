/*
 * Pairs an attribute value with its commodity pictures, both non-null strings.
 */
package com.daltatia.robot.data.net.bean.response

data class MainAttributeValue(
    val attributeValue: String,
    val commodityPictures: String)
