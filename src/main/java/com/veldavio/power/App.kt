/*
 * Initializes the app process: before onCreate, Android 9 and above get a per-process WebView data
 * directory. onCreate then logs stray RxJava errors and starts the scanner, city list, push and
 * activity-stack helpers.
 */
package com.veldavio.power

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import cn.jpush.android.api.JPushInterface
import com.elvishew.xlog.XLog
import com.daltatia.robot.data.DataApplication
import com.veldavio.power.city.CityListLoader
import com.veldavio.power.mode.helper.ActivityStackManager
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import io.reactivex.plugins.RxJavaPlugins

class App : DataApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // 9.0以上需要要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            initWebViewDataDirectory(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Without a handler, RxJava sends errors that can no longer reach a subscriber to the
        // thread's uncaught-exception handler, which usually crashes the app; here they are only
        // logged.
        RxJavaPlugins.setErrorHandler { throwable -> XLog.e("App " + throwable.message)}
        ZXingLibrary.initDisplayOpinion(this)
        CityListLoader.getInstance().loadCityData(this)
        JPushInterface.init(this)
        // The older screens close each other through it (their log-in and log-out).
        ActivityStackManager.getInstance().init(this)
    }

    private fun initWebViewDataDirectory(application: Application) {
        // 非主进程的 WebView 使用以进程名为后缀的单独数据目录
        val processName = getProcessName()
        if (processName != null && packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }
    }
}
