/*
 * Limits input to a number keyboard and a six-character filter, and passes every text change to
 * the one listener set through setOnVerificationCodeChangedListener; a text of exactly six
 * characters also triggers onInputCompleted.
 */
package com.daltatia.robot.base.widget.code

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A box for a code of 6 figures: digits only, at most 6, and the listener hears each change and
 * the moment the last figure is typed.
 */
class VerificationCodeEditText(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs), VerificationAction {

    private val figures = 6
    private var listener: VerificationAction.OnVerificationCodeChangedListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter also cuts pasted text down to the first six characters.
        filters = arrayOf(InputFilter.LengthFilter(figures))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onVerCodeChanged(s, start, before, count)
                // The change is reported first, then completion; deleting a digit and typing it
                // again fires onInputCompleted again.
                if (s?.length == figures) listener?.onInputCompleted(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun setOnVerificationCodeChangedListener(listener: VerificationAction.OnVerificationCodeChangedListener?) {
        this.listener = listener
    }
}
