package com.veldavio.power.mode.other;

import android.content.Context;

import com.daltatia.robot.base.common.AppContextKt;
import com.veldavio.power.mode.ext.AppUtil;

/** The app's own build facts. */
public final class AppConfig {

    private AppConfig() {
    }

    /** This app's version code (-1 if it can't be read). */
    public static int getVersionCode() {
        Context context = AppContextKt.getAppContext();
        return AppUtil.getAppVersionCode(context, context.getPackageName());
    }
}
