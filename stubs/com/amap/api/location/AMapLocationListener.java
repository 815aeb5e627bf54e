// Stand-in for the AMap location SDK (its own location service can't run on the host): only the members the app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
