package com.veldavio.power.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 带开关ViewPager
 */
class ViewPagerSlide : ViewPager {
    /**
     * Defaults to false, so swiping is off until a caller enables it.
     */
    var isUserInputEnabled = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning false never steals the gesture from child views, so the pager does not page on
     * drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isUserInputEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * A drag that no child takes reaches the pager itself; while swiping is off it is not taken.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isUserInputEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
