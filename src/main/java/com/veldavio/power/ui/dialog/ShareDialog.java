package com.veldavio.power.ui.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import com.veldavio.power.mode.base.BaseDialog;

/** Where to share: WeChat friends, WeChat moments or QQ; the choice closes it. */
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
            box.addView(DialogViews.buttons(activity, "微信好友", v -> {
                dialog.dismiss();
                if (listener != null) listener.onWx();
            }, "朋友圈", v -> {
                dialog.dismiss();
                if (listener != null) listener.onFriendCircle();
            }));
            box.addView(DialogViews.buttons(activity, "QQ", v -> {
                dialog.dismiss();
                if (listener != null) listener.onQQ();
            }, "取消", v -> dialog.dismiss()));
            dialog.setContentView(box);
            dialog.show();
            return dialog;
        }
    }

    public interface OnShareListener {
        void onWx();

        void onFriendCircle();

        void onQQ();
    }
}
