/*
 * Cycles through a list of strings in a TextSwitcher. The next Runnable, posted on the main
 * looper, advances currentId modulo the list size, sets that string and reposts itself after
 * stillTime ms. startAutoScroll and stopAutoScroll start or cancel this chain, which is also
 * cancelled when the view leaves its window. A tap on a line reports currentId to the listener.
 */
package com.veldavio.power.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A ticker: shows the lines one by one, scrolling each up after a pause; a tap tells which line. */
public class RxTextViewVertical extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = 0xFF000000;
    private long stillTime = 3000;
    /**
     * A value of -1 means no line is shown yet; the first run of next moves it to 0.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private boolean factorySet;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the chain without reposting, so startAutoScroll must be called
            // again once lines are set.
            if (textList.isEmpty()) return;
            // With three lines the index runs -1, 0, 1, 2, 0, 1 and so on.
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            handler.postDelayed(this, stillTime);
        }
    };

    public RxTextViewVertical(Context context) {
        this(context, null);
    }

    public RxTextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text size (sp), padding (px) and colour of the lines; must be set before the first scroll. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // The factory is installed only once. TextSwitcher builds its two line views when the
        // factory is set, and those views take the size, padding and colour at that moment, so
        // later calls change the fields but not the views already made.
        if (!factorySet) {
            factorySet = true;
            setFactory(() -> {
                TextView t = new TextView(getContext());
                t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                t.setMaxLines(1);
                t.setPadding(mPadding, mPadding, mPadding, mPadding);
                t.setTextColor(this.textColor);
                t.setTextSize(mTextSize);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setClickable(true);
                t.setOnClickListener(v -> {
                    // Taps before the first line appears, or while the list is empty, are ignored.
                    if (itemClickListener != null && !textList.isEmpty() && currentId != -1) {
                        itemClickListener.onItemClick(currentId % textList.size());
                    }
                });
                return t;
            });
        }
    }

    public void setAnimTime(long animDuration) {
        // Offsets are fractions of the view's own height: the new line slides in from one height
        // below, and the old one slides out to one height above.
        setInAnimation(slide(animDuration, 1f, 0f));
        setOutAnimation(slide(animDuration, 0f, -1f));
    }

    private static AnimationSet slide(long duration, float from, float to) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation t = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, from, TranslateAnimation.RELATIVE_TO_SELF, to);
        set.addAnimation(t);
        set.setDuration(duration);
        return set;
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        textList.addAll(titles);
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing the callback first keeps a single chain running even when start is called
        // twice.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
