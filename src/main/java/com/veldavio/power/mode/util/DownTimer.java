/*
 * Wraps a CountDownTimer that is rebuilt on each start from the current totalTime and
 * intervalTime, so the setters only take effect at the next start. start cancels any running timer
 * first, so only one counts at a time. The listener field is read at each tick, so it can be
 * changed while the timer runs.
 */
package com.veldavio.power.mode.util;

import android.os.CountDownTimer;

/** Counts totalTime down in intervalTime steps (milliseconds), telling the listener each step. */
public class DownTimer {

    private long totalTime;
    /**
     * Defaults to steps of one second.
     */
    private long intervalTime = 1000;
    private TimeListener listener;
    private CountDownTimer timer;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancel();
        timer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onInterval(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        // The reference is kept after cancelling; the next start replaces it.
        if (timer != null) timer.cancel();
    }

    public interface TimeListener {
        void onFinish();

        void onInterval(long remainTime);
    }
}
