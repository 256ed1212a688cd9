// Stand-in for AMap location's AMapLocation (the served SDK gives no fix here): a fix of Android's LocationManager, with AMap's error code and address fields.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Latitude, longitude, accuracy, speed, time and the rest come from the platform fix. Its extras
 * gain AMap's "errorCode", "errorInfo" and "locationType" entries. Province, city and address need
 * AMap's servers, so they stay null unless the platform fix's extras carry them under "province",
 * "city" and "address".
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String province;
    private String city;
    private String address;

    /** A successful fix made from a platform fix. */
    public AMapLocation(Location location) {
        super(location);
        Bundle source = location.getExtras();
        if (source != null) {
            province = source.getString("province");
            city = source.getString("city");
            address = source.getString("address");
        }
        Bundle extras = source != null ? new Bundle(source) : new Bundle();
        extras.putInt("errorCode", LOCATION_SUCCESS);
        extras.putString("errorInfo", "success");
        extras.putInt("locationType", LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_CELL);
        setExtras(extras);
    }

    /** A failed attempt: no position, only the error. */
    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        Bundle extras = new Bundle();
        extras.putInt("errorCode", errorCode);
        extras.putString("errorInfo", errorInfo);
        extras.putInt("locationType", 0);
        setExtras(extras);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
