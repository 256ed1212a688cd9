// Stand-in for AMap location's AMapLocationClientOption (the served SDK gives no fix here): how an AMapLocationClient locates: once or at an interval.
package com.amap.api.location;

/**
 * Only once/interval and the purpose change what the stand-in does; the settings that steer
 * AMap's servers (address lookup, HTTP timeout, cache, mock locations) are accepted and have no
 * effect, since no server is asked.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network fixes. */
        Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        /** A single fix. */
        SignIn
    }

    private boolean onceLocation = false;
    private long interval = 2000;

    /** Hight_Accuracy is the only mode: GPS and network fixes. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    /** The first fix is the one returned, so "latest" asks nothing more. */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLatest) {
        return this;
    }

    /** Milliseconds between fixes when not once. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        if (purpose == AMapLocationPurpose.SignIn) {
            onceLocation = true;
        }
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
