/*
 * Exercises the scan screen with one registered camera that reports a flash. The torch button
 * switches that camera's torch on and then off. The embedded zxing CaptureFragment is then fed
 * bitmaps directly in place of camera frames. A blank bitmap must leave the screen running. A QR
 * code bitmap must finish it with RESULT_OK and the decoded text under scan_url.
 */
package com.veldavio.power.ui.scan

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ext.createQRCodeBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

class CaptureActivityTest : AppTest() {
    @Test
    fun theTorchTogglesAndAScannedCodeIsReturned() {
        // Registers camera 0 with FLASH_INFO_AVAILABLE set, giving the screen a camera whose torch
        // it can drive.
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        })
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.flashlight).performClick()
        assertTrue(cameras.getTorchMode("0"))
        runFor(600)
        activity.findViewById<View>(R.id.flashlight).performClick()
        assertFalse(cameras.getTorchMode("0"))

        // a frame without a code is passed over, the scanner stays
        val scanner = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as CaptureFragment
        // A blank 300x300 bitmap holds no code to decode.
        scanner.analyzeBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))
        assertFalse(activity.isFinishing)

        // The text encoded by createQRCodeBitmap must come back unchanged in the result intent.
        scanner.analyzeBitmap("BT4820A0001".createQRCodeBitmap(300, 300))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("BT4820A0001", shadowOf(activity).resultIntent.getStringExtra("scan_url"))
        assertTrue(activity.isFinishing)
    }
}
