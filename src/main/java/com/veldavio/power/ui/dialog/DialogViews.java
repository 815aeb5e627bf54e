/*
 * Helpers that build the plain views of the builder dialogs in code: column is the white, padded
 * vertical container, text a centred grey label, and buttons a row of up to two text buttons that
 * share the width equally. Sizes are given in dp and turned into pixels with dp.
 */
package com.veldavio.power.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain views the older builder dialogs are made of: a column with a title and a button row. */
final class DialogViews {

    private DialogViews() {
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel; e.g. 16 dp at density 2.75 is 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static LinearLayout column(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);
        // A narrow dialog still gets at least 280 dp of width.
        box.setMinimumWidth(dp(context, 280));
        return box;
    }

    static TextView text(Context context, CharSequence text, float sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(context, 8), 0, dp(context, 8));
        return view;
    }

    /** A row of two buttons; a null text leaves that button out. */
    static LinearLayout buttons(Context context, CharSequence cancel, View.OnClickListener onCancel,
                                CharSequence confirm, View.OnClickListener onConfirm) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly between the buttons, and a single button
        // fills it.
        if (cancel != null) row.addView(button(context, cancel, onCancel), new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        if (confirm != null) row.addView(button(context, confirm, onConfirm), new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        return row;
    }

    private static TextView button(Context context, CharSequence text, View.OnClickListener listener) {
        // Buttons reuse the label at 16 sp, then take a blue colour and the click listener.
        TextView view = text(context, text, 16);
        view.setTextColor(Color.parseColor("#5A8DDF"));
        view.setOnClickListener(listener);
        return view;
    }
}
