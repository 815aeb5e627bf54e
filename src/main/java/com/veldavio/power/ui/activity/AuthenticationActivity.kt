/*
 * Collects both sides of an identity card and submits them for verification. Tapping either image
 * opens PhotoActivity, shows the first picture chosen and passes its path to upload. upload
 * fetches credentials from ossUpload and then sends the file on a worker thread. The URL the
 * upload returns is stored in mFrontCardUrl or mReverseCardUrl, and auth_btn submits only when
 * both are set, closing the screen on success and showing the server's error message otherwise.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.base.utils.OSS
import com.orhanobut.logger.Logger
import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UserAuth
import java.io.File
import kotlinx.android.synthetic.main.activity_authentication.*
import retrofit2.Call

class AuthenticationActivity : MyActivity() {

    /**
     * Empty until the matching upload callback runs, and auth_btn treats empty as not uploaded.
     * Choosing a new picture for the same side overwrites the value when that upload finishes.
     */
    var mFrontCardUrl = ""
    var mReverseCardUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_authentication
    }

    override fun initView() {
        cardIv1.setOnClickListener {
            PhotoActivity.start(
                activity,
                object : PhotoActivity.OnPhotoSelectListener {
                    override fun onSelected(data: MutableList<String>) {
                        Glide.with(activity).load(data[0]).into(cardIv1)
                        // Side 1 belongs to cardIv1. The preview appears at once, before the
                        // upload has finished.
                        upload(data[0], 1)
                    }

                    override fun onCancel() {

                    }
                })

        }


        cardIv2.setOnClickListener {
            PhotoActivity.start(
                activity,
                object : PhotoActivity.OnPhotoSelectListener {
                    override fun onSelected(data: MutableList<String>) {
                        Glide.with(activity).load(data[0]).into(cardIv2)
                        // Side 2 routes the resulting URL into mReverseCardUrl.
                        upload(data[0], 2)
                    }

                    override fun onCancel() {

                    }
                })
        }

        auth_btn.setOnClickListener {
            // Only the upload callbacks fill these fields, so a tap made while a file is still
            // uploading is also rejected here.
            if (TextUtils.isEmpty(mFrontCardUrl) || TextUtils.isEmpty(mReverseCardUrl)) {
                toast("请选择身份证照片")
            } else {
                showDialog()
                // cardIv1 holds the portrait side (frontCardImg), cardIv2 the emblem side.
                RetrofitClient.client().userAuth(UserAuth(mReverseCardUrl, mFrontCardUrl))
                    .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                        override fun onSuccess(
                            call: Call<BaseResult<Any>>,
                            response: BaseResult<Any>?
                        ) {
                            hideDialog()
                            if (response?.resultStatus!!) {
                                toast("提交成功")
                                // The screen closes only after the server accepts both URLs; the
                                // error branch keeps it open for another try.
                                finish()
                            } else {
                                toast(response.errorMessage)
                            }
                        }

                        // The dialog opened before the request is closed here too, so a network
                        // failure does not leave it showing.
                        override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
                            super.onFailure(call, e)
                            hideDialog()
                        }
                    })
            }
        }
    }

    override fun initData() {

    }

    /**
     * action picks the field that receives the uploaded URL: 1 fills mFrontCardUrl, 2 fills
     * mReverseCardUrl, and any other value is dropped.
     */
    private fun upload(url: String, action: Int) {
        showDialog()
        RetrofitClient.client().ossUpload()
            .enqueue(object : BaseRetrofitCallback<BaseResult<Upload>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Upload>>,
                    response: BaseResult<Upload>?
                ) {
                    // The dialog closes when the credentials arrive, not when the file upload
                    // ends. The screen becomes usable again while the URL field is still empty.
                    hideDialog()
                    if (response?.resultStatus!!) {
                        val data = response.resultData
                        data?.let {
                            // The upload credentials from ossUpload are used for this single file
                            // upload.
                            // OSS uploads on the calling thread, so it runs off the main thread.
                            Thread {
                                OSS.INSTANCE.uploadSingleFile(data, File(url), {
                                    Logger.e(it)
                                    when (action) {
                                        // it is the string passed back by uploadSingleFile's
                                        // callback, logged above and stored as that side's card
                                        // URL.
                                        1 -> mFrontCardUrl = it
                                        2 -> mReverseCardUrl = it
                                    }
                                })
                            }.start()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResult<Upload>>, e: Throwable) {
                    super.onFailure(call, e)
                    hideDialog()
                }
            })
    }
}
