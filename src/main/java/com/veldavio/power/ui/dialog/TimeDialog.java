/*
 * Lets the user pick an hour and minute in a 24-hour TimePicker built by body(), then hands hour,
 * minute and a seconds value to OnListener on confirm. Seconds are never shown in the picker: the
 * value passed is the one parsed by setTime, or 0 when setIgnoreSecond was called or no seconds
 * were given.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.veldavio.power.mode.base.BaseDialog;

/** Picks a time of day (24 h); starts at the "HH:mm:ss" given to setTime. */
public final class TimeDialog {

    private TimeDialog() {
    }

    public static final class Builder extends DialogBuilder<Builder> {
        /**
         * An hour of -1 means setTime was never called, so body() leaves the picker at its own
         * starting time.
         */
        private int hour = -1, minute, second;
        private boolean ignoreSecond;
        private OnListener listener;
        private TimePicker picker;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTime(String time) {
            // "08:30" gives hour 8, minute 30 and second 0. A string without a colon throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
            second = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            return this;
        }

        /** The seconds are not picked; 0 is passed for them. */
        public Builder setIgnoreSecond() {
            ignoreSecond = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        View body() {
            picker = new TimePicker(context);
            picker.setIs24HourView(true);
            if (hour >= 0) {
                picker.setHour(hour);
                picker.setMinute(minute);
            }
            return picker;
        }

        @Override
        void confirmed(BaseDialog dialog) {
            if (listener != null) listener.onSelected(dialog, picker.getHour(), picker.getMinute(), ignoreSecond ? 0 : second);
        }

        @Override
        void cancelled(BaseDialog dialog) {
            if (listener != null) listener.onCancel(dialog);
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
