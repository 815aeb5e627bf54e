package com.veldavio.power.mode.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 *
 *         desc   : Handler发送消息意图实现接口
 */
public interface HandlerAction {

    /**
     * Handler 对象
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 获取 Handler 对象
     */
    default Handler getHandler() {
        // One main-thread Handler is shared by all implementers, so every posted runnable runs on
        // the main thread.
        return HANDLER;
    }

    /**
     * 执行
     *
     * @param runnable 要执行的任务
     * @return 是否成功放入消息队列
     */
    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    /**
     * 延迟一段时间执行
     *
     * @param runnable 要执行的任务
     * @return 是否成功放入消息队列
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay becomes 0. For example, -500 runs as soon as possible rather than at a
        // time already past.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // uptimeMillis is the clock Handler uses, and it does not advance during deep sleep.
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 在指定的时间执行
     *
     * @param runnable 要执行的任务
     * @return 是否成功放入消息队列
     */
    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        // 发送和这个对象相关的消息回调
        return HANDLER.postAtTime(runnable, this, uptimeMillis);
    }

    /**
     * 移除消息
     */
    default void removeCallbacks() {
        // 清除和这个对象相关的消息回调
        HANDLER.removeCallbacksAndMessages(this);
    }
}
