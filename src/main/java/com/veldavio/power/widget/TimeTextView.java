package com.veldavio.power.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = Math.max(endTime - System.currentTimeMillis(), 0) / 1000;
            setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down to expiredTime ("yyyy-MM-dd HH:mm:ss", device time zone); a countdown
     * already running here (a recycled row) is replaced.
     */
    public void startCountTime(String expiredTime) {
        handler.removeCallbacks(tick);
        try {
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiredTime).getTime();
        } catch (ParseException e) {
            endTime = 0;
        }
        tick.run();
    }
}
