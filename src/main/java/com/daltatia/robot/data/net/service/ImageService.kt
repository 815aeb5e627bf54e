/*
 * Retrofit endpoint that streams a file from a caller-given URL without buffering its whole body.
 */
package com.daltatia.robot.data.net.service

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ImageService {
    @Streaming
    @GET
    fun downloadPicFromNet(@Url fileUrl: String): Flowable<ResponseBody>
}
