/*
 * Turns the on-screen invitation poster into a PNG, then either stores it under the public
 * Downloads folder or writes it to the app cache and offers WeChat and QQ share targets. Both
 * buttons run the same pipeline: hide shareBottomLayout, snapshot posterLayout with drawBitmap,
 * write the file with saveFile inside a map step run through execute, then show the bar again on
 * success or error. The QQ listener is shared by the share action and onActivityResult, which
 * hands the SDK's result back to it. When the screen loads, account data from Settings fills the
 * invite code, the inviter label and the QR image.
 */
package com.veldavio.power.ui.invite

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.elvishew.xlog.XLog
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.DensityUtil
import com.daltatia.robot.base.ext.ScreenUtil
import com.daltatia.robot.base.ext.TimeUtil
import com.daltatia.robot.base.ext.execute
import com.daltatia.robot.base.ext.setGone
import com.daltatia.robot.base.ext.setVisible
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.veldavio.power.R
import com.veldavio.power.ext.createQRCodeBitmap
import com.veldavio.power.ext.shareQQImage
import com.veldavio.power.ext.shareWxImg
import com.veldavio.power.mvvm.model.InviteFriendViewModel
import com.veldavio.power.mvvm.repository.InviteFriendRepository
import com.veldavio.power.widget.showSharePopWindow
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.activity_invite_friend.*
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.min

class InviteFriendActivity : BaseMvvmActivity<InviteFriendRepository, InviteFriendViewModel>() {

    /**
     * Kept as a field so the same instance passed to shareQQImage also receives the result
     * forwarded in onActivityResult. Errors reach the activity's onError carrying the SDK message,
     * which may be null.
     */
    private val iuiListener = object : IUiListener {

        override fun onComplete(response: Any) {
            XLog.e("QQ分享成功")
        }

        override fun onError(uiError: UiError?) {
            this@InviteFriendActivity.onError(Throwable(uiError?.errorMessage))
        }

        override fun onCancel() {
            showToast("取消QQ分享")
        }
    }

    override fun createViewModel(): InviteFriendViewModel = InviteFriendViewModel()

    override fun initViewModel() {
    }

    override fun getLayoutId(): Int = R.layout.activity_invite_friend

    override fun initData() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // throttleFirst keeps the first tap and drops any others within two seconds, so a burst of
        // clicks yields one save.
        addDisposable(save.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // Hidden before the snapshot is taken and made visible again in both result callbacks.
            shareBottomLayout.setGone()

            Flowable.just(posterLayout)
                .map(this::drawBitmap)
                .map {
                    val parentFile =
                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "poster")
                    if (!parentFile.exists() || !parentFile.isDirectory) {
                        parentFile.mkdirs()
                    }
                    // Named by the current millisecond count, so saves in different milliseconds
                    // get distinct names.
                    val imageFile = File(
                        parentFile.absolutePath,
                        "${TimeUtil.getCurrentTimeMillis()}.png"
                    )
                    // The bitmap is written only when the file is newly created. An existing file
                    // of that name is left as is, and its path is still returned.
                    if (!imageFile.exists()) {
                        imageFile.createNewFile()
                        saveFile(it, imageFile)
                    }
                    imageFile.absolutePath
                }
                .execute(this)
                .subscribe({
                    shareBottomLayout.setVisible()
                    showToast("保存成功")
                }, {
                    shareBottomLayout.setVisible()
                    onError(it)
                })
        })
        addDisposable(share.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            shareBottomLayout.setGone()

            Flowable.just(posterLayout)
                .map(this::drawBitmap)
                .map {
                    // Written to the app's external cache directory rather than the public
                    // Downloads folder.
                    val parentFile = File(externalCacheDir, "poster")
                    if (!parentFile.exists() || !parentFile.isDirectory) {
                        parentFile.mkdirs()
                    }
                    val imageFile = File(
                        parentFile.absolutePath,
                        "${TimeUtil.getCurrentTimeMillis()}.png"
                    )
                    if (!imageFile.exists()) {
                        imageFile.createNewFile()
                    }
                    // Unlike the save branch, the bitmap is written whether or not the file
                    // already existed.
                    saveFile(it, imageFile)
                    imageFile.absolutePath
                }
                .execute(this)
                .subscribe({
                    shareBottomLayout.setVisible()
                    // it is the path returned by the map step. The four actions are WeChat, WeChat
                    // with argument 1, QQ using iuiListener, and an empty last action.
                    it?.let {
                        showSharePopWindow(
                            { shareWxImg(it) },
                            { shareWxImg(it, 1) },
                            { shareQQImage(it, iuiListener) },
                            {}
                        )
                    }
                }, {
                    shareBottomLayout.setVisible()
                    onError(it)
                })
        })
        Settings.account?.let { account ->
            invitationCode.text = account.sharecode

            // The real name is preferred and the phone number is shown only when it is null.
            if (account.realName != null) {
                invitees.text = "邀请人：${account.realName}"
            } else {
                invitees.text = "邀请人：${account.phone}"
            }
            // The QR code encodes sharecodeUrl at 100dp square, converted to pixels. A null URL
            // gives setImageBitmap(null), which clears the image.
            qRCode.setImageBitmap(account.sharecodeUrl?.createQRCodeBitmap(DensityUtil.dp2px(100), DensityUtil.dp2px(100)))
        }
    }

    /**
     * The outer use closes the file stream even if compress throws. The buffered stream is flushed
     * explicitly so its buffered bytes reach the file.
     */
    internal fun saveFile(bm: Bitmap, saveFile: File) {
        FileOutputStream(saveFile).use {
            BufferedOutputStream(it).run {
                bm.compress(Bitmap.CompressFormat.PNG, 100, this)
                flush()
                close()
            }
        }
    }

    /**
     * Clamps the size to the screen and lays the view out at that size before drawing. For
     * example, a 1080x2600 layout on a 1080x2340 screen gives a 1080x2340 bitmap, and content
     * below that is cut off. At ARGB_8888 (4 bytes per pixel) this takes about 10 MB.
     */
    internal fun drawBitmap(view: FrameLayout): Bitmap {
        val width = view.width
        val height = view.height
        val w = min(width, ScreenUtil.getScreenWidth())
        val h = min(height, ScreenUtil.getScreenHeight())
        view.layout(0, 0, w, h)
        //指定大小创建bitmap
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        //使用系统api把view绘制到指定画布中
        view.draw(Canvas(bm))
        //返回绘制的bitmap
        return bm
    }

    /**
     * super runs first so base-class handling is kept. Only this request code is forwarded to the
     * Tencent SDK, which reports through iuiListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //QQ分享的回调
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener)
        }
    }
}
