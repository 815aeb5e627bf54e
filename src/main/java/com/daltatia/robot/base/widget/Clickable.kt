/*
 * A single span that styles text and runs every registered listener when clicked.
 */
package com.daltatia.robot.base.widget

import android.text.NoCopySpan
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * As an object, its colour, underline and listeners are shared by every text that uses it.
 */
object Clickable :ClickableSpan(),NoCopySpan {

    private var defaultColor: Int = 0
    private var hasUnderLine: Boolean = false
    var mListener: MutableList<() -> Unit> = arrayListOf<() -> Unit>()
    /**
     * Returns the same object so it can go straight into setSpan, and each call restyles every
     * use.
     */
    fun init(defaultColor: Int, hasUnderLine: Boolean): Clickable {
        this.defaultColor = defaultColor
        this.hasUnderLine = hasUnderLine
        return this
    }

    override fun onClick(widget: View) {
       for (f in mListener){
           f.invoke()
       }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies the link style first, and the next two lines override it.
        super.updateDrawState(ds)
        ds.color=defaultColor
        ds.isUnderlineText=hasUnderLine
    }
}
