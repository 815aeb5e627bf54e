package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

/**
 * What the older builder dialogs share: a title, the cancel / confirm texts, and show(), which puts
 * the builder's body between the title and the buttons; each button closes the dialog first.
 */
public abstract class DialogBuilder<B extends DialogBuilder<B>> {
    final Context context;
    CharSequence title;
    CharSequence confirm = "确定";
    CharSequence cancel = "取消";

    DialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public B setTitle(CharSequence title) {
        this.title = title;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setConfirm(CharSequence confirm) {
        this.confirm = confirm;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setCancel(CharSequence cancel) {
        this.cancel = cancel;
        return (B) this;
    }

    /** The view under the title, or null for none. */
    abstract View body();

    abstract void confirmed(BaseDialog dialog);

    abstract void cancelled(BaseDialog dialog);

    public BaseDialog show() {
        BaseDialog dialog = new BaseDialog(context);
        LinearLayout box = DialogViews.column(context);
        if (title != null) box.addView(DialogViews.text(context, title, 17));
        View body = body();
        if (body != null) box.addView(body);
        box.addView(DialogViews.buttons(context, cancel, v -> {
            dialog.dismiss();
            cancelled(dialog);
        }, confirm, v -> {
            dialog.dismiss();
            confirmed(dialog);
        }));
        dialog.setContentView(box);
        dialog.show();
        return dialog;
    }
}
