package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

import java.util.Calendar;

/** Picks a date (month 1-12); starts at the time given to setDate, or today. */
public final class DateDialog {

    private DateDialog() {
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence confirm = "确定";
        private CharSequence cancel = "取消";
        private final Calendar date = Calendar.getInstance();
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

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout box = DialogViews.column(context);
            if (title != null) box.addView(DialogViews.text(context, title, 17));
            DatePicker picker = new DatePicker(context);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), ignoreDay ? 1 : date.get(Calendar.DAY_OF_MONTH));
            box.addView(picker);
            box.addView(DialogViews.buttons(context, cancel, v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, confirm, v -> {
                dialog.dismiss();
                if (listener != null) listener.onSelected(dialog, picker.getYear(), picker.getMonth() + 1, ignoreDay ? 1 : picker.getDayOfMonth());
            }));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
