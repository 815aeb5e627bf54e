/*
 * Shows a message in a dialog whose title and buttons come from DialogBuilder. The Builder
 * supplies only the message body and routes the confirm and cancel hooks to OnListener, whose
 * onCancel does nothing unless overridden.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;

import com.veldavio.power.mode.base.BaseDialog;

/** A message with a title and confirm / cancel buttons. */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static final class Builder extends DialogBuilder<Builder> {
        private CharSequence message;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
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

        @Override
        View body() {
            // With no message set, body() returns null rather than an empty text view.
            return message == null ? null : DialogViews.text(context, message, 14);
        }

        @Override
        void confirmed(BaseDialog dialog) {
            // Without a listener, confirming reports nothing; only what DialogBuilder itself does
            // on confirm takes place.
            if (listener != null) listener.onConfirm(dialog);
        }

        @Override
        void cancelled(BaseDialog dialog) {
            if (listener != null) listener.onCancel(dialog);
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
