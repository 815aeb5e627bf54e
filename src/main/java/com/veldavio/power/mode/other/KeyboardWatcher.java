/*
 * Watches the activity's content view on each global layout and compares the window's visible
 * height with the root view's height to tell whether the soft keyboard is shown. The listener set
 * with setListener gets opened, with the covered height, and closed, each only when the state held
 * in mSoftKeyboardOpened changes.
 */
package com.veldavio.power.mode.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/** Tells when the soft keyboard opens (the visible frame loses over a quarter) and closes. */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int rootHeight = mContentView.getRootView().getHeight();
        int heightDiff = rootHeight - (r.bottom - r.top);
        // With no listener, or before the root has a height, the state is left as it is.
        if (mListener == null || rootHeight == 0) return;
        // Example: a 2000 px root with a 1100 px visible frame gives 900 > 500, so opened(900) is
        // called; a difference of exactly a quarter matches neither branch.
        if (!mSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            mSoftKeyboardOpened = true;
            mListener.onSoftKeyboardOpened(heightDiff);
        } else if (mSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            mSoftKeyboardOpened = false;
            mListener.onSoftKeyboardClosed();
        }
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
