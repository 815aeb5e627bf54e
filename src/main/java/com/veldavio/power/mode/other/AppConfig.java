package com.veldavio.power.mode.other;

import android.content.pm.PackageManager;

import com.daltatia.robot.base.common.AppContextKt;

/** The app's own version code. */
public final class AppConfig {

    private AppConfig() {
    }

    public static int getVersionCode() {
        try {
            return AppContextKt.getAppContext().getPackageManager()
                    .getPackageInfo(AppContextKt.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
