// Stand-in for TitleBar (com.hjq.bar, not served here): only the members the app calls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A title bar: a left item (text and/or icon), a centred title and a right item, at least 48dp
 * high. From XML it reads an optional {@code app:title}.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        setMinimumHeight(dp(48));

        leftView = item(Gravity.START | Gravity.CENTER_VERTICAL, 14);
        leftView.setPadding(pad, 0, pad, 0);
        leftView.setCompoundDrawablePadding(dp(4));
        titleView = item(Gravity.CENTER, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(dp(60), 0, dp(60), 0);
        rightView = item(Gravity.END | Gravity.CENTER_VERTICAL, 14);
        rightView.setPadding(pad, 0, pad, 0);

        addView(titleView);
        addView(leftView);
        addView(rightView);

        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(v);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(v);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(v);
        });

        // app:title is the app's own "title" attr (AppCompat declares one), found by name.
        int titleAttr = attrs == null ? 0
                : getResources().getIdentifier("title", "attr", context.getPackageName());
        // Only app:title is read from XML in this stub; the library's TitleBar also reads its own
        // attributes, such as the left and right items' texts and icons, which are ignored here.
        if (titleAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{titleAttr});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) titleView.setText(title);
        }
    }

    private TextView item(int gravity, float sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#222222"));
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public void setLeftTitle(CharSequence text) {
        leftView.setText(text);
    }

    /** The left item's icon, before its text; 0 removes it. */
    public void setLeftIcon(@DrawableRes int id) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0);
    }
}
