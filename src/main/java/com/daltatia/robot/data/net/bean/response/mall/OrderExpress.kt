/*
 * Pairs an express id with its name; as a plain class it lacks data-class equality.
 */
package com.daltatia.robot.data.net.bean.response.mall

class OrderExpress(val expressId: Int, val expressName: String)
