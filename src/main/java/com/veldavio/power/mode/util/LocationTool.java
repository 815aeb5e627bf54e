/*
 * Requests a single location fix from the AMap location SDK and stores the province, city,
 * district, latitude, longitude and address in SpUtil under the key constants below. A fix starts
 * in one of two ways: constructing an instance, which acts as its own listener, or calling
 * startLocation, which adds a callback. Both paths reach saveData, which writes only when the
 * error code is zero. MapUtil later reads the saved latitude, longitude and address as the origin
 * of a Baidu route.
 */
package com.veldavio.power.mode.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.daltatia.robot.base.common.AppContextKt;
import com.veldavio.power.mode.util.sp.SpUtil;

public class LocationTool implements AMapLocationListener {
    /**
     * These strings are the SpUtil keys; readers such as MapUtil must use the same constants to
     * find the stored values.
     */
    public static String LOCATION_PROVINCE = "Location_provider";
    public static String LOCATION_CITY = "Location_city";
    public static String LOCATION_DISTRICT = "Location_district";
    public static String LOCATION_LAT = "Location_lat";
    public static String LOCATION_LON = "Location_lon";
    public static String LOCATION_ADDRESS = "location_address";

    /**
     * Starting location is a side effect of construction. The client is not kept: it locates once
     * and then stops itself.
     */
    public LocationTool() {
        AMapLocationClient client = new AMapLocationClient(AppContextKt.getAppContext());
        client.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode: the client stops after the first fix, as the latest-fix option asks.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    public static void startLocation(LocationCallback callback) {
        AMapLocationClient client = new AMapLocationClient(AppContextKt.getAppContext());
        // Invoked for the one fix; once-location stops the client after it.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The callback runs whenever a location object arrives, including when saveData
                // only logs an error, so callers cannot assume fresh values were stored.
                if (aMapLocation != null) {
                    saveData(aMapLocation);
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            saveData(location);
        }
    }

    private static void saveData(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; any other code leaves previously stored values in
        // place and only logs the code and its info text.
        if (aMapLocation.getErrorCode() == 0) {
            Logger.e(aMapLocation.toString());
            SpUtil.put(LOCATION_PROVINCE, aMapLocation.getProvince());
            SpUtil.put(LOCATION_CITY, aMapLocation.getCity());
            SpUtil.put(LOCATION_DISTRICT, aMapLocation.getDistrict());
            SpUtil.put(LOCATION_LAT, aMapLocation.getLatitude());
            SpUtil.put(LOCATION_LON, aMapLocation.getLongitude());
            SpUtil.put(LOCATION_ADDRESS, aMapLocation.getAddress());
        } else {
            Logger.e("AmapErrorlocation Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Package-private, so only classes in this package can pass a callback to startLocation.
     */
    interface LocationCallback {
        void callback();
    }
}
