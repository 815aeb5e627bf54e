/*
 * Implements ImageAPI by handing the URL straight to the ImageService that BaseImpl holds in
 * mService, and returns its Flowable unchanged.
 */
package com.daltatia.robot.data.net.api.impl

import com.daltatia.robot.data.net.BaseImpl
import com.daltatia.robot.data.net.api.ImageAPI
import com.daltatia.robot.data.net.service.ImageService

import io.reactivex.Flowable

import okhttp3.ResponseBody

class ImageImpl : BaseImpl<ImageService>(), ImageAPI {

    override fun downloadPicFromNet(fileUrl: String): Flowable<ResponseBody> {
        return mService.downloadPicFromNet(fileUrl)
    }

}
