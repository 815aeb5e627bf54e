// Stand-in for the AMap location SDK (its own location service can't run on the host): only the members the app calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Locates with the device's own providers (LocationManager: GPS and/or network by the option's
 * mode) and, when the option asks for it, looks the address up with the platform Geocoder.
 * Fixes reach the listener on the main thread until stopLocation(), or once with onceLocation.
 */
public class AMapLocationClient {
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        List<String> providers = new ArrayList<>();
        for (String provider : providers()) if (manager.isProviderEnabled(provider)) providers.add(provider);
        if (providers.isEmpty()) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位服务未开启"));
            return;
        }
        started = true;
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
        }
        if (option.isLocationCacheEnable()) {
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                    break;
                }
            }
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    /** Stops locating and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Device_Sensors: return new String[]{LocationManager.GPS_PROVIDER};
            case Battery_Saving: return new String[]{LocationManager.NETWORK_PROVIDER};
            default: return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private void deliver(Location location) {
        if (!started) return;
        if (option.isOnceLocation()) stopLocation();
        // The fix keeps the platform provider's WGS-84 coordinates, whereas AMap's own client
        // reports GCJ-02 coordinates inside mainland China, so positions there are offset from
        // what AMap would give.
        AMapLocation fix = new AMapLocation(location);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            report(fix);
            return;
        }
        GEOCODER.execute(() -> {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    fix.setAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getAddressLine(0));
                }
            } catch (Exception ignored) {
                // the fix goes out without its address
            }
            report(fix);
        });
    }

    private void report(AMapLocation location) {
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }
}
