package com.veldavio.power.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Counts down to a time, showing what is left as "HH:mm:ss" each second and "00:00:00" once it
 * has passed.
 */
public class TimeTextView extends AppCompatTextView {

    private CountDownTimer countDownTimer;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down to expiredTime ("yyyy-MM-dd HH:mm:ss", device time zone); a countdown
     * already running here (a recycled row) is stopped first.
     */
    public void startCountTime(String expiredTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long left;
        try {
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiredTime).getTime()
                    - System.currentTimeMillis();
        } catch (ParseException e) {
            left = 0;
        }
        show(left);
        countDownTimer = new CountDownTimer(Math.max(left, 0), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
