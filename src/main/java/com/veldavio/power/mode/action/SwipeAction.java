/*
 * Mixin interface whose default reports swipe-back as enabled for every implementer.
 */
package com.veldavio.power.mode.action;

public interface SwipeAction {
    /**
     * 是否申请了滑动返回
     */
    default boolean isSwipeEnable() {
        return true;
    }
}
