package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

import java.util.Calendar;

/** Picks a date; with setIgnoreDay only the year and month (0 is passed for the day). */
public final class DateDialog {

    private DateDialog() {
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence confirm = "确定";
        private CharSequence cancel = "取消";
        private long date = System.currentTimeMillis();
        private boolean ignoreDay;
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        /** The date shown first, in milliseconds. */
        public Builder setDate(long date) {
            this.date = date;
            return this;
        }

        public Builder setIgnoreDay() {
            ignoreDay = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout box = DialogViews.column(context);
            if (title != null) box.addView(DialogViews.text(context, title, 17));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date);
            DatePicker picker = new DatePicker(context);
            picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            picker.setCalendarViewShown(false);
            if (ignoreDay) {
                int dayId = context.getResources().getIdentifier("day", "id", "android");
                View day = dayId == 0 ? null : picker.findViewById(dayId);
                if (day != null) day.setVisibility(View.GONE);
            }
            box.addView(picker);
            box.addView(DialogViews.buttons(context, cancel, v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, confirm, v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, picker.getYear(), picker.getMonth() + 1, ignoreDay ? 0 : picker.getDayOfMonth());
                }
            }));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        /** month is 1..12. */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
