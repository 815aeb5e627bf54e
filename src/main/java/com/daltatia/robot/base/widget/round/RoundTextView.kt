/*
 * Replaces a plain colour background with a GradientDrawable of the same colour whose corner
 * radius is half the height, giving pill-shaped ends.
 */
package com.daltatia.robot.base.widget.round

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose solid background colour is drawn with fully rounded ends.
 */
class RoundTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (background as? ColorDrawable)?.let {
            // For a height of 40 px the radius is 20, so each end is a half circle; on later size
            // changes the background is no longer a ColorDrawable and is kept as it is.
            background = GradientDrawable().apply { setColor(it.color); cornerRadius = h / 2f }
        }
    }
}
