package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

/** A message with a title and confirm / cancel buttons. */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirm = "确定";
        private CharSequence cancel = "取消";
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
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

        /** Leaves the cancel button out. */
        public Builder setCancelGone() {
            this.cancel = null;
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
            if (message != null) box.addView(DialogViews.text(context, message, 14));
            box.addView(DialogViews.buttons(context, cancel, v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, confirm, v -> {
                dialog.dismiss();
                if (listener != null) listener.onConfirm(dialog);
            }));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
