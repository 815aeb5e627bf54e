// Stand-in for the AMap location SDK (its own location service can't run on the host): only the members the app calls.
package com.amap.api.location;

import android.location.Location;

public class CoordinateConverter {
    /** The distance in metres between two points. */
    public static float calculateLineDistance(DPoint a, DPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }
}
