/*
 * Date picker dialog built on DialogBuilder: body creates a DatePicker set to the stored date, and
 * the confirm button reads the picker back into onSelected, turning its zero-based month into
 * 1-12. With setIgnoreDay the day is forced to 1, both when shown and when reported.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.veldavio.power.mode.base.BaseDialog;

import java.util.Calendar;

/** Picks a date (month 1-12); starts at the time given to setDate, or today. */
public final class DateDialog {

    private DateDialog() {
    }

    public static final class Builder extends DialogBuilder<Builder> {
        /**
         * Starts at the current time, so without setDate the picker opens on today.
         */
        private final Calendar date = Calendar.getInstance();
        private boolean ignoreDay;
        private OnListener listener;
        /**
         * Set only when body runs inside show(); confirmed reads it, so it can only be used after
         * show.
         */
        private DatePicker picker;

        public Builder(Context context) {
            super(context);
        }

        public Builder setDate(long time) {
            date.setTimeInMillis(time);
            return this;
        }

        /** Only the year and month are picked; the day passed is the first of the month. */
        public Builder setIgnoreDay() {
            ignoreDay = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        View body() {
            picker = new DatePicker(context);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), ignoreDay ? 1 : date.get(Calendar.DAY_OF_MONTH));
            return picker;
        }

        @Override
        void confirmed(BaseDialog dialog) {
            // Example: picking March 15 gives month 2 from the picker, reported as 3, and day 15,
            // or day 1 with setIgnoreDay.
            if (listener != null) listener.onSelected(dialog, picker.getYear(), picker.getMonth() + 1, ignoreDay ? 1 : picker.getDayOfMonth());
        }

        @Override
        void cancelled(BaseDialog dialog) {
            if (listener != null) listener.onCancel(dialog);
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
