// Stand-in for the AMap 3D map SDK (its renderer is native code the host can't run): only the members the app calls.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** A marker animation (nothing is drawn, so it only holds its settings). */
public abstract class Animation {
    public long duration;
    public Interpolator interpolator;

    public void setDuration(long duration) { this.duration = duration; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
}
