// Stand-in for FastBle's BleNotifyCallback (a BLE device; not served here): a notify subscription and its packets, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** data is also the characteristic's value when this is called. */
    public abstract void onCharacteristicChanged(byte[] data);
}
