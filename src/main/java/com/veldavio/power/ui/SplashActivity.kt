/*
 * Shows the splash layout, waits one second, then asks for storage and location permissions. If
 * all are granted, it opens the login screen when no app token is stored, or the main screen
 * otherwise, and finishes itself half a second later. Both Rx subscriptions are registered through
 * addDisposable.
 */
package com.veldavio.power.ui

import android.Manifest
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.execute
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.router.startMain
import com.daltatia.robot.base.ui.activity.BaseMvpActivity
import com.daltatia.robot.data.DataSettings
import com.tbruyelle.rxpermissions2.RxPermissions
import com.elvishew.xlog.XLog
import com.veldavio.power.R
import com.veldavio.power.ui.user.LoginActivity
import android.os.Handler
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SplashActivity : BaseMvpActivity<SplashPresenter>() {
    private val rxPermissions = RxPermissions(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        // The emitted welcome value is never read; the stream only serves as a one-second timer
        // before the permission request.
        val disposable = Flowable.just(DataSettings.welcome)
            .delay(1, TimeUnit.SECONDS)
            .execute(this)
            .subscribe {
                requestPermissions()
            }
        addDisposable(disposable)
    }

    /**
     * 请求权限
     */
    private fun requestPermissions() {
        val disposable = rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe { result ->
                if (result) {
                    // An empty token means no stored session, so the login screen opens.
                    if (Settings.token_app.isEmpty()) {
                        startActivity(createIntent<LoginActivity>())
                    } else {
                        startMain()
                    }
                    // Closes the splash 500 ms after the next screen is started.
                    Handler().postDelayed({
                        finish()
                    }, 500)
                } else {
                    // On denial the result is only logged; the splash stays open and nothing asks
                    // again.
                    XLog.e("权限未给予...")
                }
            }
        addDisposable(disposable)
    }
}
