package com.veldavio.power.mode.base.action;

import android.view.View;

import androidx.annotation.IdRes;

/**
 *
 * View.OnClickListener : View 点击监听
 */
public interface ClickAction extends View.OnClickListener {

    /**
     * 点击事件回调
     */
    @Override
    default void onClick(View v) {}

    /**
     * 设置点击事件，支持多个id
     *
     * @param ids                   view的id
     */
    default void setOnClickListener(@IdRes int... ids) {
        // With no ids the loop does nothing.
        for (int id : ids) {
            // If findViewById returns null for an id, this line throws NullPointerException, and
            // the ids after it get no listener.
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 通过id查找控件
     *
     * @param id                    控件id
     * @return                      view
     */
    <V extends View> V findViewById(@IdRes int id);
}
