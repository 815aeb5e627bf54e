/*
 * Asks for one line of text in a dialog built by the Builder, whose body() makes the edit field
 * preset with setContent's text and whose confirm and cancel hooks call OnListener. The Builder
 * keeps the EditText it made, and confirmed() reads that field, so confirmed() relies on body()
 * having run first.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.veldavio.power.mode.base.BaseDialog;

/** A title, one line of text to edit, and cancel / confirm buttons; confirm hands over the text. */
public final class InputDialog {

    private InputDialog() {
    }

    public static final class Builder extends DialogBuilder<Builder> {
        private CharSequence content;
        private OnListener listener;
        private EditText input;

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        View body() {
            input = new EditText(context);
            input.setSingleLine(true);
            input.setText(content);
            // Puts the cursor after the preset text, so typing adds to the end of it; with no
            // preset text the cursor stays where the field puts it.
            if (content != null) input.setSelection(input.getText().length());
            return input;
        }

        @Override
        void confirmed(BaseDialog dialog) {
            if (listener != null) listener.onConfirm(dialog, input.getText().toString());
        }

        @Override
        void cancelled(BaseDialog dialog) {
            if (listener != null) listener.onCancel(dialog);
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
