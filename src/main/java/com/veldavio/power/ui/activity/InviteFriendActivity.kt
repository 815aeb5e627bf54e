/*
 * Shows the user's invite code and a QR code of the stored share URL, and lets the user share or
 * save a poster made from the posterLayout view. getImgPath renders that view into a bitmap
 * through drawBitmap, writes it as Downloads/poster/share_img.png through saveFile, and returns
 * the path. Each share click and save click calls getImgPath, so the file always holds the latest
 * rendering. Results of the share flows are passed back to socialHelper in onActivityResult.
 */
package com.veldavio.power.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import com.daltatia.robot.base.ext.ScreenUtil
import com.veldavio.power.mode.util.SocialUtil
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.dialog.ShareDialog
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.activity_invite_friend.*
import net.brivoza.socialhelper.callback.SocialShareCallback
import net.brivoza.socialhelper.entities.QQShareEntity
import net.brivoza.socialhelper.entities.WXShareEntity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class InviteFriendActivity : MyActivity() {
    override fun initView() {
        invitationCode.text = SpUtil.getString("user_share_code")
        val code = SpUtil.getString("user_share_url")
        // Builds a 500 x 500 QR bitmap from the stored share URL, passing the launcher drawable as
        // the logo argument.
        val qrCodeBitmap = CodeUtils.createImage(
            code,
            500, 500,
            getBitmap(R.drawable.ic_launcher)
        )
        qRCode.setImageBitmap(qrCodeBitmap)

        share.setOnClickListener { v: View? ->
            val imgPath = getImgPath()
            ShareDialog.Builder(this)
                .setListener(object : ShareDialog.OnShareListener {
                    override fun onWx() {
                        //微信
                        val testWX = WXShareEntity.createImageInfo(false, imgPath)
                        SocialUtil.INSTANCE.socialHelper
                            .shareWX(this@InviteFriendActivity, testWX, object : SocialShareCallback {
                                override fun shareSuccess(type: Int) {
                                }

                                override fun socialError(msg: String) {
                                }
                            })
                    }

                    override fun onFriendCircle() {
                        //微信朋友圈
                        val testWX = WXShareEntity.createImageInfo(true, imgPath)
                        SocialUtil.INSTANCE.socialHelper
                            .shareWX(this@InviteFriendActivity, testWX, object : SocialShareCallback {
                                override fun shareSuccess(type: Int) {}
                                override fun socialError(msg: String) {}
                            })
                    }

                    override fun onQQ() {
                        //QQ
                        val qqShareEntity =
                            QQShareEntity.createImageInfo(imgPath,"驰骋无忧")
                        SocialUtil.INSTANCE.socialHelper
                            .shareQQ(this@InviteFriendActivity, qqShareEntity, object : SocialShareCallback {
                                override fun shareSuccess(type: Int) {}
                                override fun socialError(msg: String) {}
                            })
                    }

                })
                .show()
        }

        save.setOnClickListener {
            // The bar is GONE only while getImgPath draws synchronously, so it is left out of the
            // image if it lies inside posterLayout.
            shareBottomLayout.visibility = View.GONE
            getImgPath()
            shareBottomLayout.visibility = View.VISIBLE
            toast("保存成功")
        }
    }
    /**
     * Renders posterLayout, makes sure the poster folder and file exist, overwrites the file with
     * the new PNG and returns its absolute path for the share entities.
     */
    fun getImgPath(): String {
        val frameLayout = findViewById<FrameLayout>(R.id.posterLayout)
        val bitmap = drawBitmap(frameLayout)
        val downloadPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadPath, "poster")
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        val saveFile = File(file.absolutePath, "share_img.png")
        if (!saveFile.exists()) {
            saveFile.createNewFile()
        }
        //生成bitmap图片，每次重画，覆盖旧海报
        saveFile(bitmap, saveFile)
        return saveFile.absolutePath
    }

    private fun saveFile(bitmap: Bitmap, saveFile: File) {
        // use closes the file stream even if compress throws. Closing bos also closes that stream,
        // and the second close has no further effect.
        FileOutputStream(saveFile).use { stream ->
            val bos = BufferedOutputStream(stream)
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.flush()
            bos.close()
        }
    }

    private fun drawBitmap(frameLayout: FrameLayout): Bitmap {
        val width = frameLayout.width
        val height = frameLayout.height
        // Each side is clamped to the screen size. For example, a 1080 x 2400 layout on a 1080 x
        // 2340 screen gives a 1080 x 2340 bitmap. The view must already be laid out, because
        // createBitmap rejects a zero width or height.
        val realWidth = Math.min(width, ScreenUtil.getScreenWidth())
        val realHeight = Math.min(
            height,
            ScreenUtil.getScreenHeight()
        )
        // Places the view at the origin with the clamped size so it draws into the bitmap from its
        // top-left corner.
        frameLayout.layout(0, 0, realWidth, realHeight)
        val bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        frameLayout.draw(canvas)
        return bitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_friend
    }

    override fun initData() {

    }

    /**
     * 分享结果交给 socialHelper 处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, socialHelper would not receive results from the activities it
        // starts during a QQ or WeChat share.
        SocialUtil.INSTANCE.socialHelper.onActivityResult(requestCode, resultCode, data)
    }
}
