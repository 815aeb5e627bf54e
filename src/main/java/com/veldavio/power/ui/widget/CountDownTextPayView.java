/*
 * Shows a countdown split across three text views and counts it down once per second with a
 * CountDownTimer. startCountTime formats the seconds with DateUtil.formatTime and splits the
 * result into the first two characters, the next two, and the rest, both right away and on every
 * tick. Only the first call starts a timer; later calls just repaint the starting value while the
 * running timer keeps going. Detaching the view cancels the timer and lets a new one start.
 */
package com.veldavio.power.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.power.R;
import com.veldavio.power.mode.util.DateUtil;

public class CountDownTextPayView extends LinearLayout {

    private CountDownTimer countDownTimer;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;

    public CountDownTextPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_count_down_pay, this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvOne = root.findViewById(R.id.tvOne);
        tvTwo = root.findViewById(R.id.tvTwo);
        tvThree = root.findViewById(R.id.tvThree);
    }

    public void startCountTime(long seconds) {
        // The formatted string needs at least four characters, or substring(2, 4) throws.
        String timeString = DateUtil.formatTime((int) seconds);
        tvOne.setText(timeString.substring(0, 2));
        tvTwo.setText(timeString.substring(2, 4));
        tvThree.setText(timeString.substring(4));
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 59500 ms becomes 59 seconds.
                String dateString = DateUtil.formatTime((int) millisUntilFinished / 1000);
                tvOne.setText(dateString.substring(0, 2));
                tvTwo.setText(dateString.substring(2, 4));
                tvThree.setText(dateString.substring(4));
            }

            @Override
            public void onFinish() {
            }
        }.start();

    }

    /** The timer stops with the view, so it no longer holds the closed screen. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
