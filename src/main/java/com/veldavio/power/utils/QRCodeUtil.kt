/*
 * Encodes the receiver string as a QR code with ZXing and paints it into an ARGB_8888 bitmap of
 * the requested size. The hints set the character set, error correction level and quiet-zone
 * margin. The writer returns a bit matrix of width by height, and each set cell becomes
 * color_black while each clear cell becomes color_white.
 */
package com.veldavio.power.utils

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

/**
 * 生成二维码； 二维码的宽高默认设置成100。
 */
@JvmOverloads
fun String.createQRCodeBitmap(
    width: Int = 100,
    height: Int = 100,
    character_set: String = "UTF-8",
    error_correction: String = "H",
    margin: String = "2",
    @ColorInt color_black: Int = Color.BLACK,
    @ColorInt color_white: Int = Color.WHITE): Bitmap {

    /** 1.设置二维码相关配置 */
    val hints = Hashtable<EncodeHintType, String>().apply {
        put(EncodeHintType.CHARACTER_SET, character_set)  //字符转码格式设置
        put(EncodeHintType.ERROR_CORRECTION, error_correction)  //容错率设置
        put(EncodeHintType.MARGIN, margin) //空白边距设置
    }

    /** 2.生成二维码相关矩阵对象  */
    val bitMatrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, width, height, hints)

    /** 3.将二维码的相关矩阵对象转成Android可用的bitmap图片  */
    val pixels = IntArray(width * height)
    // The pixel array is row-major: with width 100, cell x=3, y=2 lands at index 2*100+3 = 203,
    // which matches the stride of width passed to setPixels.
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (bitMatrix.get(x, y)) { //遍历矩阵中true的地方，设置成黑色像素
                pixels[y * width + x] = color_black
            } else {    //遍历矩阵中false的地方，设置成白色像素
                pixels[y * width + x] = color_white
            }
        }
    }
    //生成bitmap图片
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
