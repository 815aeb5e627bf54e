// Stand-in for TitleBar (com.hjq.bar, not served here): only the members the app calls.
package com.hjq.bar;

import android.view.View;

/** Clicks on the title bar's left item, title and right item. */
public interface OnTitleBarListener {
    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
