package com.daltatia.robot.base.widget.state

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A Button that fades while pressed or disabled, so both states show on any background.
 */
class StateButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isPressed || !isEnabled) 0.6f else 1f
    }
}
