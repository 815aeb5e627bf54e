// Stand-in for the AMap 3D map SDK (its renderer is native code the host can't run): only the members the app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/** A marker's picture: the resource, bitmap or view it was made from (nothing is drawn). */
public final class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;
    public final View view;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
    }
}
