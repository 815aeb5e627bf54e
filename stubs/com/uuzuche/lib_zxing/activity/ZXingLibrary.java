// Stand-in for the zxing-library (lib_zxing, not served here): only the members the app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    private static volatile DisplayMetrics displayMetrics;

    private ZXingLibrary() {
    }

    /** Records the screen's metrics, which the library sizes its scanner frame by. */
    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        displayMetrics = metrics;
    }
}
