// Stand-in for the AMap location SDK (its own location service can't run on the host): only the members the app calls.
package com.amap.api.location;

/** How the client locates: which providers (mode), how often, once or continuously, with or without the address. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    /**
     * AMap's client acts on the protocol, HTTP timeout, GPS-first, latest-fix, sensor and
     * Wi-Fi-scan settings; here they are only stored, as AMapLocationClient never reads them.
     */
    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000, httpTimeOut = 30000;
    private boolean gpsFirst, needAddress = true, onceLocation, onceLocationLatest, sensorEnable, wifiScan = true, locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol value) { protocol = value; }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }

    public long getHttpTimeOut() { return httpTimeOut; }

    public void setHttpTimeOut(long timeout) { httpTimeOut = timeout; }

    public boolean isGpsFirst() { return gpsFirst; }

    public void setGpsFirst(boolean value) { gpsFirst = value; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean value) { needAddress = value; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean value) { onceLocation = value; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean value) { onceLocationLatest = value; }

    public boolean isSensorEnable() { return sensorEnable; }

    public void setSensorEnable(boolean value) { sensorEnable = value; }

    public boolean isWifiScan() { return wifiScan; }

    public void setWifiScan(boolean value) { wifiScan = value; }

    public boolean isLocationCacheEnable() { return locationCacheEnable; }

    public void setLocationCacheEnable(boolean value) { locationCacheEnable = value; }
}
