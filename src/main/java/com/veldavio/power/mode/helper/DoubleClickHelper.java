/*
 * Reports whether the current call comes within a time window of the previous call, with one
 * static pair of timestamps shared by all callers.
 */
package com.veldavio.power.mode.helper;

import android.os.SystemClock;

/** Tells a second call within 1.5 s of the one before. */
public final class DoubleClickHelper {

    private static final long[] TIME_ARRAY = new long[2];

    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(1500);
    }

    public static boolean isOnDoubleClick(int time) {
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.length - 1);
        TIME_ARRAY[TIME_ARRAY.length - 1] = SystemClock.uptimeMillis();
        // The first call finds slot 0 still 0 and returns false; calls at 10000 and 11000 ms give
        // true with the default 1500 ms.
        return TIME_ARRAY[0] != 0 && TIME_ARRAY[0] >= (SystemClock.uptimeMillis() - time);
    }
}
