// Stand-in for the AMap 3D map SDK (its renderer is native code the host can't run): only the members the app calls.
package com.amap.api.maps;

public class UiSettings {
    private boolean compass, zoomControls = true, myLocationButton, tiltGestures = true;

    public boolean isCompassEnabled() { return compass; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isTiltGesturesEnabled() { return tiltGestures; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
}
