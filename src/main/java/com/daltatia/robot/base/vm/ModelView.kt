/*
 * Callbacks a screen implements for toasts, errors and a loading indicator.
 */
package com.daltatia.robot.base.vm

import android.graphics.Color

interface ModelView{

    fun showToast(msg:String)

    fun onError(throwable: Throwable)

    fun showLoading(color:Int=Color.BLUE,tip:String= " 正在加载中 ... ",title:String="请等待")

    fun hideLoading()

}
