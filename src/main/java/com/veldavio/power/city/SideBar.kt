/*
 * Draws the 27 letters A to Z and # in equal rows and maps the y of each touch to a row. chosen
 * holds the highlighted row, or -1 when no finger is down. The listener hears a letter only when
 * the finger enters a new row, and lifting or cancelling clears the highlight.
 */
package com.veldavio.power.city

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The A-Z bar beside the city list: touching or sliding over a letter reports it.
 */
class SideBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    private var listener: OnTouchingLetterChangedListener? = null
    private var chosen = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 12 sp in pixels, so the letters follow the user's font scale.
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height / LETTERS.size.toFloat()
        LETTERS.forEachIndexed { i, letter ->
            paint.color = if (i == chosen) Color.parseColor("#49AAFF") else Color.parseColor("#666666")
            // The baseline sits a quarter row above the bottom of the row; with a height of 540,
            // rows are 20 px tall and A is drawn at y 15.
            canvas.drawText(letter, width / 2f, itemHeight * (i + 1) - itemHeight / 4, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With y 100 and a height of 540: 100 / 540 * 27 = 5.0, so row 5, "F". Touches below the
        // view give an index past the end and are ignored.
        val i = (event.y / height * LETTERS.size).toInt()
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            chosen = -1
        } else if (i != chosen && i in LETTERS.indices) {
            chosen = i
            listener?.onTouchingLetterChanged(LETTERS[i])
        }
        invalidate()
        // Returning true keeps the gesture, so move and up events keep arriving.
        return true
    }

    companion object {
        val LETTERS = ('A'..'Z').map { it.toString() } + "#"
    }
}
