/*
 * Declares one call that returns the content at fileUrl as a raw ResponseBody.
 */
package com.daltatia.robot.data.net.api

import io.reactivex.Flowable

import okhttp3.ResponseBody

interface ImageAPI {

    fun downloadPicFromNet(fileUrl: String): Flowable<ResponseBody>

}
