/*
 * Hosts a zxing CaptureFragment inside this screen and returns the first non-null decoded text to
 * the caller as an activity result. initData wires three things: the toolbar back button, a
 * throttled flashlight toggle, and the fragment's analyze callback, before adding the fragment to
 * flContainer. A successful decode puts the text under SCAN_URL, sets RESULT_OK and finishes.
 * Leaving through the back button finishes without calling setResult.
 */
package com.veldavio.power.ui.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.elvishew.xlog.XLog
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.veldavio.power.R
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

import java.util.concurrent.TimeUnit

class CaptureActivity : BaseMvvmActivity<CaptureRepository, CaptureViewModel>() {
    /**
     * Local flashlight flag, starting false. Each accepted tap flips it and passes it to
     * CodeUtils.isLightEnable, so the first tap sends true and the second sends false.
     */
    private var mFlash = false

    companion object{
        /**
         * Request code constant that this class itself never reads.
         */
        const val REQUEST_SCAN = 100
        /**
         * Extra key under which the decoded string is returned in the result Intent.
         */
        const val SCAN_URL = "scan_url"
    }

    override fun setImmersionBar() {
        // Transparent status and navigation bars with dark status icons; titleBarMarginTop keeps
        // the given toolbar below the status bar.
        ImmersionBar.with(this)
            .keyboardEnable(true)//解决软键盘与底部输入框冲突问题,默认为false
            .titleBarMarginTop(com.luck.picture.lib.R.id.toolbar)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColor(android.R.color.transparent)
            .init()
    }

    override fun createViewModel(): CaptureViewModel {
        return ViewModelProvider(this).get(CaptureViewModel::class.java)
    }

    override fun initViewModel() {
    }

    override fun initData() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener{
            finish()
        }
        findViewById<LinearLayout>(R.id.flashlight).clicks()
            .throttleFirst(500,TimeUnit.MILLISECONDS)
            .subscribe {
                mFlash = !mFlash
                CodeUtils.isLightEnable(mFlash)
            }.apply {
                // The subscription is handed to the base activity's addDisposable.
                addDisposable(this)
            }

        val fragment = CaptureFragment()
        // Sets the fragment's arguments to use the my_camera layout; this must happen before the
        // fragment is committed.
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera)
        fragment.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                // A null result is ignored and the activity stays open.
                if (result != null) {
                    val intent = Intent()
                    intent.putExtra(SCAN_URL, result)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onAnalyzeFailed() {
                // A failed analysis is only logged; the screen stays open.
                XLog.e("scar error")
            }
        })

        // Puts the scanner fragment into flContainer, replacing whatever was there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_capture
    }
}
