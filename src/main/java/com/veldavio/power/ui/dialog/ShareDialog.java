/*
 * Offers three share targets in a dialog built directly on BaseDialog rather than through
 * DialogBuilder. show() stacks a heading, one tappable row per target and a cancel button in a
 * column and shows it. Each row carries an index 0, 1 or 2, which its click handler maps to onWx,
 * onFriendCircle or onQQ after closing the dialog, so the listener runs once the dialog is already
 * dismissed.
 */
package com.veldavio.power.ui.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.power.mode.base.BaseDialog;

/** Where to share: WeChat, WeChat moments or QQ; a choice closes the dialog and tells the listener. */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static final class Builder {
        private final Activity activity;
        private OnShareListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setListener(OnShareListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(activity);
            LinearLayout box = DialogViews.column(activity);
            box.addView(DialogViews.text(activity, "分享到", 17));
            box.addView(option(dialog, "微信", 0));
            box.addView(option(dialog, "朋友圈", 1));
            box.addView(option(dialog, "QQ", 2));
            box.addView(DialogViews.buttons(activity, "取消", v -> dialog.dismiss(), null, null));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }

        private TextView option(BaseDialog dialog, String name, int which) {
            TextView view = DialogViews.text(activity, name, 15);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                // The listener is read at tap time, so one set after show() still receives the
                // choice; with none, a tap only closes the dialog.
                if (listener == null) return;
                if (which == 0) listener.onWx();
                else if (which == 1) listener.onFriendCircle();
                else listener.onQQ();
            });
            return view;
        }
    }

    public interface OnShareListener {
        void onWx();

        void onFriendCircle();

        void onQQ();
    }
}
