/*
 * Builds a horizontal row in code: a dark label that wraps its text, and a grey value that takes
 * the rest of the width, right-aligned. Both are filled from the bar_leftText and bar_rightText
 * XML attributes and can be changed later through the chainable setters.
 */
package com.veldavio.power.ui.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.power.R;

/** A settings row: a label on the left (bar_leftText) and a value on the right (bar_rightText). */
public class SettingBar extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 15 dp turned into pixels and rounded; at density 2 it gives 30 px on each side.
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeftView = new TextView(context);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mRightView = new TextView(context);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setGravity(Gravity.END);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 gives the value all the space left after the label, so its
        // end gravity pushes the text to the right edge.
        addView(mRightView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        // A missing attribute, or the null attrs from the one-argument constructor, yields null
        // here and an empty view.
        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        array.recycle();
        setClickable(true);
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
