// Stand-in for FastBle's BleScanRuleConfig (a BLE device; not served here): which devices a scan reports and how long it runs.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private String mDeviceMac;
    private boolean mAutoConnect;
    private long mScanTimeOut;

    /** A MAC to filter on; null or empty for any. */
    public String getDeviceMac() {
        return mDeviceMac;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    /** Milliseconds; 0 or less lets the scan run until cancelScan. */
    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private String mDeviceMac;
        private boolean mAutoConnect;
        private long mScanTimeOut;

        /**
         * The app passes null (any service). Devices handed to the stand-in carry no advertising
         * data, so no service filter is kept.
         */
        public Builder setServiceUuids(UUID[] uuids) {
            return this;
        }

        public Builder setDeviceMac(String mac) {
            mDeviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            mAutoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceMac = mDeviceMac;
            config.mAutoConnect = mAutoConnect;
            config.mScanTimeOut = mScanTimeOut;
            return config;
        }
    }
}
