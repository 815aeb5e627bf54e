/*
 * Builds resource, service and navigation helpers on the Context that the implementing class
 * supplies through getContext. Every default method calls getContext afresh, so the helpers use
 * whatever Context the implementer returns at call time. startActivity(Class) builds an explicit
 * Intent and passes it on to startActivity(Intent).
 */
package com.veldavio.power.mode.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 *
 * 获取 Context 对象的管理
 */
public interface ContextAction {

    /**
     * 获取全局 Context
     */
    Context getContext();

    /**
     * 获取全局 Resources 对象
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取 String
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * 获取 String
     */
    default String getString(@StringRes int id, Object... args) {
        // Goes through Resources so the args are filled into the format string; for example, a
        // resource "%d items" with 3 gives "3 items".
        return getResources().getString(id, args);
    }

    /**
     * 获取 Drawable
     */
    default Drawable getDrawable(@DrawableRes int id){
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取 Color
     */
    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 打开另一个Activity
     */
    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 跳转Activity
     */
    default void startActivity(Intent intent) {
        // Starting an activity from a Context that is not an Activity, such as an application
        // Context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * 获取系统服务
     */
    @Nullable
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
