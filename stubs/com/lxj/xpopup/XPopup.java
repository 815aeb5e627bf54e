// Stand-in for the XPopup library (not served here): only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadow) {
            hasShadowBg = hasShadow;
            return this;
        }

        /** Hands this builder's options to the popup; show it with {@link BasePopupView#show()}. */
        public BasePopupView asCustom(BasePopupView popupView) {
            // The stub copies just the three flags this builder offers into the popup's own
            // PopupInfo, and hands back a null popup as null; the library's builder instead gives
            // the popup its whole PopupInfo object.
            if (popupView != null) {
                PopupInfo info = popupView.popupInfo;
                info.isDismissOnBackPressed = dismissOnBackPressed;
                info.isDismissOnTouchOutside = dismissOnTouchOutside;
                info.hasShadowBg = hasShadowBg;
            }
            return popupView;
        }

        /** A bottom list: a tap on a row dismisses the popup and reports its position and text. */
        public BasePopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            return asCustom(new BottomListPopup(context, title, data, selectListener));
        }

        /** A centred dialog with Cancel and OK; OK dismisses it and calls the listener. */
        public BasePopupView asConfirm(String title, String content, OnConfirmListener confirmListener) {
            return asCustom(new ConfirmPopup(context, title, content, confirmListener));
        }
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    private static TextView text(Context context, CharSequence value, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private static GradientDrawable panel(Context context, float radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, radiusDp));
        return bg;
    }

    /** The popup's content box is its only child; views built in code go there. */
    private static void setContent(BasePopupView popup, View content) {
        ViewGroup box = (ViewGroup) popup.getChildAt(0);
        box.removeAllViews();
        box.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static final class BottomListPopup extends BottomPopupView {
        private final String title;
        private final String[] data;
        private final OnSelectListener listener;

        BottomListPopup(Context context, String title, String[] data, OnSelectListener listener) {
            super(context);
            this.title = title;
            this.data = data == null ? new String[0] : data;
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackground(panel(context, 0));
            int pad = dp(context, 15);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 16, 0xFF333333);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, pad);
                list.addView(titleView);
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = text(context, data[i], 15, 0xFF222222);
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onSelect(position, data[position]);
                });
                list.addView(row);
            }
            setContent(this, list);
        }
    }

    private static final class ConfirmPopup extends CenterPopupView {
        private final String title;
        private final String content;
        private final OnConfirmListener listener;

        ConfirmPopup(Context context, String title, String content, OnConfirmListener listener) {
            super(context);
            this.title = title;
            this.content = content;
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            int pad = dp(context, 20);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackground(panel(context, 10));
            box.setPadding(pad, pad, pad, dp(context, 10));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 18, 0xFF222222);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, dp(context, 10));
                box.addView(titleView);
            }
            TextView contentView = text(context, content, 15, 0xFF444444);
            contentView.setGravity(Gravity.CENTER);
            box.addView(contentView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(context, 15), 0, 0);
            TextView cancel = text(context, "取消", 15, 0xFF666666);
            TextView confirm = text(context, "确定", 15, 0xFF1E88E5);
            int bp = dp(context, 10);
            cancel.setPadding(bp, bp, bp, bp);
            confirm.setPadding(bp, bp, bp, bp);
            cancel.setOnClickListener(v -> dismiss());
            confirm.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onConfirm();
            });
            buttons.addView(cancel);
            buttons.addView(confirm);
            box.addView(buttons);
            setContent(this, box);
        }
    }
}
