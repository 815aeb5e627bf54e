package com.daltatia.robot.base.widget.code

/**
 * What a verification-code box offers its screen.
 */
interface VerificationAction {

    fun setOnVerificationCodeChangedListener(listener: OnVerificationCodeChangedListener?)

    interface OnVerificationCodeChangedListener {
        /**
         * Called on every change of the code typed so far.
         */
        fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int)

        /**
         * Called once all figures are typed.
         */
        fun onInputCompleted(s: CharSequence?)
    }
}
