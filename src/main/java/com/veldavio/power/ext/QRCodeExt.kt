/*
 * Turns the receiver string into a QR code bitmap. ZXing's QRCodeWriter first encodes the text
 * into a grid of true or false cells, using the given charset, error-correction level and margin.
 * Each cell is then painted with one of the two colors into a pixel array, and the array is copied
 * into a new ARGB_8888 Bitmap of the requested size.
 */
package com.veldavio.power.ext

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

/**
 * @description 二维码生成拓展方法
 * @param width 生成的二维码宽度（默认:100）
 * @param height 生成的二维码高度（默认:100）
 * @param characterSet 二维码编码格式（默认:UTF-8）
 * @param errorCorrection 容错级别（默认:ErrorCorrectionLevel.H）
 * @param margin 二维码边界空白大小 0,1,2,3,4 (默认为2)
 * @param colorBlack 二维码主体颜色（默认为黑色）
 * @param colorWhite 二维码背景颜色（默认为白色）
 */
fun String.createQRCodeBitmap(
    width: Int = 100, height: Int = 100,
    characterSet: String = "UTF-8",
    errorCorrection: ErrorCorrectionLevel = ErrorCorrectionLevel.H,
    margin: Int = 2,
    @ColorInt colorBlack: Int = Color.BLACK,
    @ColorInt colorWhite: Int = Color.WHITE
): Bitmap {
    // These hints go to the encoder. The margin is the quiet-zone width, counted in QR modules
    // rather than pixels.
    val hints = Hashtable<EncodeHintType, Any>()
    hints[EncodeHintType.CHARACTER_SET] = characterSet
    hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
    hints[EncodeHintType.MARGIN] = margin
    val writer = QRCodeWriter()
    // ZXing throws WriterException if the text cannot be encoded, and that exception reaches the
    // caller unchanged.
    val matrix = writer.encode(this, BarcodeFormat.QR_CODE, width, height, hints)
    // The buffer is row-major, so pixel (x, y) sits at y * width + x. For example, with width 100
    // the pixel (3, 2) lands at index 203.
    val pixels = IntArray(width * height)
    // 下面这里按照二维码的算法，逐个生成二维码的图片，
    // 两个for循环是图片横列扫描的结果
    for (y in 0 until height) {
        for (x in 0 until width) {
            // A true cell is a dark module and gets colorBlack. Every other cell gets colorWhite.
            if (matrix[x, y]) {
                pixels[y * width + x] = colorBlack
            } else {
                pixels[y * width + x] = colorWhite
            }
        }
    }
    // 生成二维码图片的格式，使用ARGB_8888
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The offset is 0 and the stride equals the width, so each run of width array entries fills
    // exactly one bitmap row.
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}
