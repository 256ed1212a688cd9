// Stand-in for FastBle's BleDevice (a BLE device; not served here): a Bluetooth device as a scan reports it.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice mDevice;

    /**
     * A run or test makes one from a platform BluetoothDevice (for example
     * BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)) and hands it to
     * BleManager.getInstance().addDevice.
     */
    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }
}
