// Stand-in for the AMap 3D map SDK (its renderer is native code the host can't run): only the members the app calls.
package com.amap.api.maps.model;

import java.util.Objects;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    /** With isCheck the latitude is clamped to ±90 and the longitude wrapped into [-180, 180). */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            longitude = -180 <= longitude && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
            latitude = Math.max(-90, Math.min(90, latitude));
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
