// Stand-in for the AMap 3D map SDK (its renderer is native code the host can't run): only the members the app calls.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

/** A marker on the map, made from its options; remove() takes it off the map. */
public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;
    private Object object;
    private Animation animation;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() { return options; }

    public LatLng getPosition() { return options.getPosition(); }

    public String getTitle() { return options.getTitle(); }

    public String getSnippet() { return options.getSnippet(); }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public boolean startAnimation() { return animation != null; }

    public void remove() {
        map.remove(this);
    }
}
