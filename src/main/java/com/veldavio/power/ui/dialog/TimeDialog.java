package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.veldavio.power.mode.base.BaseDialog;

/** Picks a time of day (24 h); starts at the "HH:mm:ss" given to setTime. */
public final class TimeDialog {

    private TimeDialog() {
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence confirm = "确定";
        private CharSequence cancel = "取消";
        private int hour = -1, minute, second;
        private boolean ignoreSecond;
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

        public Builder setTime(String time) {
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

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout box = DialogViews.column(context);
            if (title != null) box.addView(DialogViews.text(context, title, 17));
            TimePicker picker = new TimePicker(context);
            picker.setIs24HourView(true);
            if (hour >= 0) {
                picker.setHour(hour);
                picker.setMinute(minute);
            }
            box.addView(picker);
            box.addView(DialogViews.buttons(context, cancel, v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, confirm, v -> {
                dialog.dismiss();
                if (listener != null) listener.onSelected(dialog, picker.getHour(), picker.getMinute(), ignoreSecond ? 0 : second);
            }));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
