/*
 * Builder collects the layout, size, touch and dimming options, and create hands it to the
 * constructor, which inflates the layout into a PopupWindow. showAtLocation dims the activity
 * window to bgDarkAlpha before showing, and the dismiss listener restores alpha 1, so dimming and
 * undimming come in pairs. Both steps do nothing unless enableBackgroundDark(true) was called.
 */
package com.daltatia.robot.base.widget.pop

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

/**
 * A PopupWindow built from a layout, shown over the whole activity; the activity can be dimmed
 * behind it while it shows.
 */
class CustomPopWindow private constructor(private val builder: PopupWindowBuilder) {
    /**
     * The last argument makes the window focusable; width and height stay 0 unless size was
     * called.
     */
    val popupWindow = PopupWindow(
        LayoutInflater.from(builder.context).inflate(builder.layoutId, null), builder.width, builder.height, true
    ).apply {
        isOutsideTouchable = builder.outsideTouchable
        // Restores full opacity however the window is dismissed, not only through dissmiss.
        setOnDismissListener { dim(1f) }
    }

    private fun dim(alpha: Float) {
        // A context that is not an Activity is passed over by the safe cast.
        if (!builder.backgroundDark) return
        (builder.context as? Activity)?.window?.let { it.attributes = it.attributes.apply { this.alpha = alpha } }
    }

    fun showAtLocation(gravity: Int, x: Int, y: Int): CustomPopWindow {
        dim(builder.bgDarkAlpha)
        // Showing needs an Activity context, since this cast is unchecked, unlike the one in dim.
        popupWindow.showAtLocation((builder.context as Activity).window.decorView, gravity, x, y)
        return this
    }

    fun dissmiss() {
        popupWindow.dismiss()
    }

    class PopupWindowBuilder(val context: Context?) {
        internal var layoutId = 0
        internal var width = 0
        internal var height = 0
        internal var outsideTouchable = true
        internal var backgroundDark = false
        /**
         * For example, 0.7 leaves the activity at 70% opacity behind the popup.
         */
        internal var bgDarkAlpha = 0.7f

        fun setView(layoutId: Int) = apply { this.layoutId = layoutId }

        fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun enableBackgroundDark(dark: Boolean) = apply { backgroundDark = dark }

        fun setBgDarkAlpha(alpha: Float) = apply { bgDarkAlpha = alpha }

        fun create() = CustomPopWindow(this)
    }
}
