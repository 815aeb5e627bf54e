/*
 * Runs a one-second countdown on the view's own message queue. start() saves the current text,
 * disables the view and posts itself. Each run() shows the remaining seconds and reposts until
 * zero, when stop() puts the saved text back and re-enables the view.
 */
package com.veldavio.power.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "send code" button: start() disables it and counts 60 s down in its text, then restores it. */
public final class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;
    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        post(this);
    }

    public void stop() {
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
        } else {
            // The post-decrement shows 60 first and 1 last, so the text changes 60 times before
            // the count reaches zero.
            setText(mCurrentSecond-- + " 秒");
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
