/*
 * Mixin interface giving implementers toast methods that pass text, a resource id or any object
 * straight to ToastUtils.show.
 */
package com.veldavio.power.mode.action;

import com.hjq.toast.ToastUtils;

/**
 * <p>@description：显示</p>
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
