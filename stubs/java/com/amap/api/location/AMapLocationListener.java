// Stand-in for AMap location's AMapLocationListener (the served SDK gives no fix here): receives the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
