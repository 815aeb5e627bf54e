package com.daltatia.robot.base.utils

import android.content.Context
import android.util.Base64
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.base.model.Upload
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Uploads files to the object storage with the short-lived (STS) credentials the server hands out:
 * a signed PUT of the file to <endpoint><bucket>/<key>, whose address is then the file's URL.
 */
class OSS private constructor() {
    /**
     * The storage endpoint; unset means the region's public one (runs point it at this machine).
     */
    var endpoint: String?
        get() = AppContext.getSharedPreferences("oss", Context.MODE_PRIVATE).getString("endpoint", null)
        set(value) = AppContext.getSharedPreferences("oss", Context.MODE_PRIVATE).edit().putString("endpoint", value).apply()

    /**
     * Uploads on the calling thread (call it off the main thread); the file's URL goes to
     * onSuccess, a failure to onError.
     */
    fun uploadSingleFile(upload: Upload, file: File, onSuccess: (url: String) -> Unit, onError: (Throwable) -> Unit = {}) {
        try {
            val key = "avatar/${UUID.randomUUID()}.${file.extension.ifEmpty { "jpg" }}"
            val url = "${endpoint ?: "https://${upload.region}.aliyuncs.com/"}${upload.bucket}/$key"
            val type = "application/octet-stream"
            val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
            val toSign = "PUT\n\n$type\n$date\nx-oss-security-token:${upload.securityToken}\n/${upload.bucket}/$key"
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(upload.accessKeySecret.toByteArray(), "HmacSHA1")) }
            val signature = Base64.encodeToString(mac.doFinal(toSign.toByteArray()), Base64.NO_WRAP)
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.setRequestProperty("Date", date)
            connection.setRequestProperty("x-oss-security-token", upload.securityToken)
            connection.setRequestProperty("Authorization", "OSS ${upload.accessKeyId}:$signature")
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            val code = connection.responseCode
            connection.disconnect()
            if (code / 100 == 2) onSuccess(url) else onError(IllegalStateException("upload failed: HTTP $code"))
        } catch (e: Exception) {
            onError(e)
        }
    }

    companion object {
        val INSTANCE = OSS()
    }
}
