/*
 * Shows a short, buttonless result notice. show() builds a BaseDialog with a mark line and the
 * message, attaches the collected dismiss listeners, shows the dialog and posts a main-thread task
 * that dismisses it two seconds later. Only FINISH gets the check mark; ERROR and WARN, the
 * default type, both show an exclamation mark.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/** A result message (done / error / warning) that closes itself after two seconds. */
public final class ToastDialog {

    private ToastDialog() {
    }

    public enum Type {
        FINISH, ERROR, WARN
    }

    public static final class Builder {
        private final Context context;
        private Type type = Type.WARN;
        private CharSequence message;
        private final List<BaseDialog.OnDismissListener> dismissListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder addOnDismissListener(BaseDialog.OnDismissListener listener) {
            dismissListeners.add(listener);
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout box = DialogViews.column(context);
            box.addView(DialogViews.text(context, type == Type.FINISH ? "✓" : "!", 28));
            box.addView(DialogViews.text(context, message, 15));
            dialog.setContentView(box);
            // Each listener is attached before show(), so all of them are in place before the
            // dialog can be dismissed by either the timer or the user.
            for (BaseDialog.OnDismissListener listener : dismissListeners) dialog.addOnDismissListener(listener);
            dialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The isShowing check skips dismissing a dialog that was already closed within the
                // two seconds.
                if (dialog.isShowing()) dialog.dismiss();
            }, 2000);
            return dialog;
        }
    }
}
