/*
 * Hosts a QR scanning fragment and opens BatteryActivity with the scanned code. initData wires the
 * flashlight button, configures a CaptureFragment with the my_camera layout, sets its result
 * callback and places it in flContainer. A successful scan passes the code on and closes this
 * screen.
 */
package com.veldavio.power.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import com.orhanobut.logger.Logger
import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.jetbrains.anko.startActivity

class CaptureActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_custom_capture
    }

    override fun initView() {
    }

    private var mFlash = false;
    override fun initData() {
        findViewById<LinearLayout>(R.id.flashlight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(flashLight: View?) {
                // Toggles a locally tracked state that starts off, so the first tap turns the
                // light on.
                mFlash = !(mFlash)
                CodeUtils.isLightEnable(mFlash)
            }
        })



        val fragment = CaptureFragment()
// 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera)
        fragment.analyzeCallback = object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, batteryCode: String?) {
                // A null result is ignored and the scanner stays open. Failed scans are likewise
                // ignored.
                if (batteryCode != null) {
                    Logger.e(batteryCode)
                    // The extra key equals SCAN_BATTERY_CODE. Finishing means Back from
                    // BatteryActivity does not return to the scanner.
                    startActivity<BatteryActivity>("scan_batteryCode" to batteryCode)
                    finish()
                }
            }

            override fun onAnalyzeFailed() {

            }

        }

        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()

    }

    companion object {
        const val SCAN_BATTERY_CODE = "scan_batteryCode"
    }
}
