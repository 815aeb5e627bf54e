package com.veldavio.power.ui.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: the left text (android:text) and a right text set by the screen. */
public final class SettingBar extends LinearLayout {
    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        mLeftView = new TextView(context);
        mRightView = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mLeftView.setText(array.getText(0));
        array.recycle();
        addView(mLeftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
