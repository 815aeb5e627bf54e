package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

/** A title, one line of text to edit, and cancel / confirm buttons; confirm hands over the text. */
public final class InputDialog {

    private InputDialog() {
    }

    public static final class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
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
            EditText input = new EditText(context);
            input.setSingleLine(true);
            input.setText(content);
            if (content != null) input.setSelection(input.getText().length());
            box.addView(input);
            box.addView(DialogViews.buttons(context, "取消", v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel(dialog);
            }, "确定", v -> {
                dialog.dismiss();
                if (listener != null) listener.onConfirm(dialog, input.getText().toString());
            }));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
